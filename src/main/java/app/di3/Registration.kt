/*
 * Base for the registration kinds: each one records the service classes it is offered under and
 * defines how an instance is resolved from a ServiceProvider.
 */
package app.di3

import java.lang.reflect.InvocationTargetException

sealed class Registration {
    private val mutableServices = mutableSetOf<Class<*>>()
    val services: Set<Class<*>>
        get() = mutableServices

    /**
     * 解析服務實例
     * @param provider ServiceProvider
     */
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    abstract fun resolve(provider: ServiceProvider): Any?

    inline fun <reified TService : Any> provides(): Registration {
        return this.provides(TService::class.java)
    }

    /**
     * The class goes into a set, so registering it twice has no effect, and this is returned so
     * provides calls can be chained.
     */
    fun <TService> provides(c: Class<TService>): Registration {
        mutableServices.add(c)
        return this
    }
}
