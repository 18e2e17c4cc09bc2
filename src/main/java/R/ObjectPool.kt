/*
 * Stores released objects in a fixed array used as a stack: acquire returns the most recent one,
 * or null when empty. Releases past capacity (256 by default) are dropped, and releaseChecked
 * reports that with false.
 */
package R

import pooling.Poolable

/**
 * Fixed-size object pool.
 */
class ObjectPool {
    private val pool: Array<Any?>

    /**
     * Slots 0 until size hold pooled objects; the rest are null.
     */
    private var size: Int = 0

    constructor(maxSize: Int) {
        if (maxSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        pool = arrayOfNulls(maxSize)
    }

    constructor() {
        pool = arrayOfNulls(DEFAULT_MAX_POOL_SIZE)
    }

    fun acquire(): Any? {
        if (size > 0) {
            --size
            val element = pool[size]
            // Clearing the slot stops the pool holding a handed-out object.
            pool[size] = null
            return element
        }
        return null
    }

    fun release(instance: Poolable) {
        if (size < pool.size) {
            pool[size] = instance
            ++size
        }
    }

    fun releaseChecked(instance: Any): Boolean {
        // Check that the object is not already in the pool.
        for (i in 0 until size) {
            // Identity check, so equal but distinct objects may both be pooled.
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < pool.size) {
            pool[size] = instance
            ++size
            return true
        }
        return false
    }

    companion object {
        private const val DEFAULT_MAX_POOL_SIZE = 256
    }
}
