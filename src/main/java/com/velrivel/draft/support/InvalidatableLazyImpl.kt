/*
 * A resettable lazy value: reads and invalidate() are synchronized on the instance, and a read
 * after invalidate() runs the initializer again.
 */
package com.velrivel.draft.support

/**
 * A lazy value that can be dropped: after invalidate() the next read runs the initializer again.
 * Usable with `by`, like kotlin.Lazy.
 */
class InvalidatableLazyImpl<T>(private val initializer: () -> T) : Lazy<T> {

    private var cached: T? = null
    /**
     * A separate flag rather than a null check, so an initializer that returns null is still run
     * only once.
     */
    private var initialized = false

    override val value: T
        @Synchronized get() {
            // If the initializer throws, the flag stays false and the next read tries again.
            if (!initialized) {
                cached = initializer()
                initialized = true
            }
            @Suppress("UNCHECKED_CAST")
            return cached as T
        }

    override fun isInitialized(): Boolean = initialized

    @Synchronized
    fun invalidate() {
        initialized = false
        // Clearing cached drops the reference to the old value as well as the flag.
        cached = null
    }
}
