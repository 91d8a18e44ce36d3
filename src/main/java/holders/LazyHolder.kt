package holders

import app.events.DependencyFactory

/**
 * Creates the component on the first get() and keeps it; later calls return the same instance.
 */
class LazyHolder(private val factory: DependencyFactory) {
    @Volatile
    private var component: Any? = null
    private val lock = Any()

    fun get(): Any {
        component?.let { return it }
        synchronized(lock) {
            if (component == null) {
                component = factory.get()
            }
            return component!!
        }
    }
}
