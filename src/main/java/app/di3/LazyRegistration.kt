/*
 * A Registration that runs its factory on the first resolve and caches the result, so later
 * resolves return that same object.
 */
package app.di3

class LazyRegistration(private val create: (ServiceProvider) -> Any): Registration() {

    private var instance: Any? = null

    override fun resolve(provider: ServiceProvider): Any {
        if (instance != null) {
            return instance!!
        }
        val created = create(provider)
        instance = created
        return created
    }
}
