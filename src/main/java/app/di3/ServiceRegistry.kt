/*
 * Collects registrations in the order they are added and passes that list to Container1 when
 * built. Every register call returns the new Registration, so callers can chain provides on it.
 */
package app.di3

class ServiceRegistry: RegistryBuilder {

    private val registrations: ArrayList<Registration> = arrayListOf()

    override fun build(): Container1 {
        return Container1(registrations)
    }

    override fun <T> register(instance: T): Registration {
        return InstanceRegistration(instance).also {
            registrations.add(it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> register(create: (ServiceProvider) -> T): Registration {
        // The factory's result type is cast to Any so LazyRegistration can store it.
        return LazyRegistration(create as (ServiceProvider) -> Any).also {
            registrations.add(it)
        }
    }

    override fun<T> register(c: Class<T>): Registration {
        return ClassRegistration(c).also {
            registrations.add(it)
        }
    }

    inline fun <reified T: Any> register(): Registration {
        return this.register(T::class.java)
    }
}
