/*
 * Wraps a context so that resource lookups always return the application context's resources.
 */
package view.inflate

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

class AppContextWrapper(context: Context) : ContextWrapper(context) {
    override fun getResources(): Resources {
        return applicationContext.resources
    }
}
