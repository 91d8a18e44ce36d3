package app.events

import android.content.Context
import app.di.AppComponent
import app.di.ContextModule

/**
 * Supplies a new component for the application; kind tells which supplier this is (0x12: the
 * application component).
 */
class DependencyFactory(private val kind: Int, private val owner: Any?) {
    fun get(): Any = AppComponent(ContextModule(owner as Context))
}
