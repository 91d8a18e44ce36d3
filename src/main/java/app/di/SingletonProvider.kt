package app.di

import javax.inject.Provider

/**
 * Builds its value once through the wrapped provider and hands out that same instance afterwards.
 */
class SingletonProvider<T>(private val delegate: Provider<T>) : Provider<T> {
    @Volatile
    private var instance: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        var result = instance
        if (result === UNSET) {
            synchronized(this) {
                result = instance
                if (result === UNSET) {
                    result = delegate.get()
                    instance = result
                }
            }
        }
        return result as T
    }

    private companion object {
        val UNSET = Any()
    }
}
