/*
 * A Registration that returns the same given instance, which may be null, on every resolve.
 */
package app.di3

class InstanceRegistration(private val instance: Any?): Registration() {
    override fun resolve(provider: ServiceProvider): Any? {
        return instance
    }
}
