/*
 * Forwards a permission dialog button press to the owner's activity. Position 0 sends "cancel" and
 * any other position sends "setting".
 */
package dialog

import android.view.View
import com.bn.easypicker.mutils.request_permission.RequestStoragePermissionActivity

class PermissionClickListener(val owner: PermissionFragment, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (position) {
            0 -> (owner.listener as RequestStoragePermissionActivity).handleDialogAction("cancel")
            else -> (owner.listener as RequestStoragePermissionActivity).handleDialogAction("setting")
        }
    }
}
