/*
 * Lazy value computed at most once with double-checked locking. Once the volatile cachedValue is
 * set, reads skip the lock, and the initializer is released after its single successful call. When
 * serialized, the object is replaced by a holder of the computed value, which forces
 * initialization.
 */
package unnamed

import java.io.Serializable

class SynchronizedLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var cachedValue: Any? = UninitializedValue
    private val lock = this

    override val value: T
        get() {
            val e = cachedValue
            if (e !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return e as T
            }

            return synchronized(lock) {
                val e1 = cachedValue
                if (e1 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (e1 as T)
                } else {
                    // If the initializer throws, cachedValue stays uninitialized and the
                    // initializer is kept, so the next access tries again.
                    val e2 = initializer!!()
                    cachedValue = e2
                    initializer = null
                    e2
                }
            }
        }

    /**
     * Checks the field directly so that calling toString never triggers initialization.
     */
    override fun toString(): String = if (cachedValue !== UninitializedValue) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = ValueHolder3(value)
}
