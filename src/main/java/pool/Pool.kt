package pool

/** A store of reusable instances: acquire takes one out (null when empty), release gives one back. */
interface Pool {
    fun acquire(): Any?

    fun release(instance: Any?): Boolean
}
