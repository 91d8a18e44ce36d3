/*
 * Forwards a platform back invocation to b, choosing the call by a.
 */
package androidx.activity

import android.window.OnBackInvokedCallback
import back.BackHandler
import delegate.BackPressDelegate

class z_2(
    @JvmField val a: Int,
    @JvmField val b: Any
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // Each branch casts b unchecked, so a b not matching a throws ClassCastException.
        when (a) {
            0 -> (b as Function0<*>).invoke()
            1 -> (b as BackPressDelegate).onBackPressed()
            2 -> (b as Runnable).run()
            else -> (b as BackHandler).handleBack()
        }
    }
}
