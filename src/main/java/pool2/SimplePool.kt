/*
 * Keeps up to maxPoolSize released instances in a fixed array used as a stack: release pushes at
 * poolSize and acquire pops the top, so the last instance released is the first handed out. When
 * the pool is full, release returns false and keeps nothing; when it is empty, acquire returns
 * null. Mode 0 stores any instance as is, while other modes first scan the stored slots and throw
 * if the same reference is already pooled.
 */
package pool2

import pool.Pool

open class SimplePool(maxPoolSize: Int, val mode: Int) : Pool {
    var poolSize: Int = 0
    val pool: Array<Any?>

    init {
        if (mode != 1) {
            if (maxPoolSize <= 0) {
                throw IllegalArgumentException("The max pool size must be > 0")
            }
            pool = arrayOfNulls(maxPoolSize)
        } else {
            if (maxPoolSize <= 0) {
                throw IllegalArgumentException("The max pool size must be > 0")
            }
            pool = arrayOfNulls(maxPoolSize)
        }
    }

    override fun release(instance: Any?): Boolean {
        if (mode == 0) {
            val size = poolSize
            if (size < pool.size) {
                pool[size] = instance
                poolSize = size + 1
                return true
            }
            return false
        }

        var found = false
        // The scan compares by reference and makes one pass over the poolSize stored items.
        for (i in 0 until poolSize) {
            if (pool[i] === instance) {
                found = true
                break
            }
        }
        if (found) {
            throw IllegalStateException("Already in the pool!")
        }
        val size = poolSize
        if (size < pool.size) {
            pool[size] = instance
            poolSize = size + 1
            return true
        }
        return false
    }

    override fun acquire(): Any? {
        var result: Any? = null
        if (mode == 0) {
            if (poolSize > 0) {
                val index = poolSize - 1
                result = pool[index]
                // Clearing the slot stops the pool from holding a reference to an instance it has
                // handed out.
                pool[index] = null
                poolSize = index
            }
            return result
        }

        if (poolSize > 0) {
            val index = poolSize - 1
            result = pool[index] as? Any
                ?: throw NullPointerException("null cannot be cast to non-null type T of androidx.core.util.Pools.SimplePool")
            pool[index] = null
            poolSize = index
        }
        return result
    }
}
