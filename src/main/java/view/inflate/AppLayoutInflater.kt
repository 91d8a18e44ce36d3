/*
 * LayoutInflater whose clones keep this type; the companion builds InflaterFactories' initializer
 * lazily, on first access.
 */
package view.inflate

import android.content.Context
import android.view.LayoutInflater

class AppLayoutInflater(
    newContext: Context,
) : LayoutInflater(newContext) {


    override fun cloneInContext(newContext: Context): LayoutInflater {
        return AppLayoutInflater(newContext)
    }


    companion object {
        val lazyBuilder = lazy {
            InflaterFactories.initializer()
        }
    }
}
