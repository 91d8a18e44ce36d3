package pool

import pool2.SimplePool

/**
 * An implementation of a pool that is synchronized and therefore can be shared between different
 * Threads.
 */
class SynchronizedPool(maxPoolSize: Int) : SimplePool(maxPoolSize, 1) {
    /**
     * Both acquire and release hold this one lock, so calls from different threads never
     * interleave.
     */
    @JvmField
    val lock = Any()

    override fun release(instance: Any?): Boolean {
        synchronized(lock) { return super.release(instance) }
    }

    override fun acquire(): Any? {
        synchronized(lock) { return super.acquire() }
    }
}
