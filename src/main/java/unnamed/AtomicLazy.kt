/*
 * Gives a lazy value that is published at most once. It uses a compare-and-set on the volatile
 * field e, and zy4.a, compared by identity, marks it as unset. Threads that race may each run the
 * initializer, but only the first successful CAS stores its result, and every caller then returns
 * that stored value. When serialized, the object is replaced by an oy4 built from the computed
 * value.
 */
package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class AtomicLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile private var initializerValue: (() -> T)? = initializer
    @Volatile private var e: Any? = zy4.a

    override val value: T
        get() {
            val current = e

            // Fast path: once e holds anything other than the marker, the stored result is
            // returned without touching the initializer.
            if (current !== zy4.a) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }

            val funcCopy = initializerValue
            if (funcCopy != null) {
                // only the thread whose CAS succeeds publishes its result and drops the initializer
                val newValue = funcCopy()
                // A failed CAS means another thread won the race, so this thread's newValue is
                // discarded.
                if (VALUE_UPDATER.compareAndSet(this, zy4.a, newValue)) {
                    initializerValue = null
                    return newValue
                }
            }

            // another thread has published the value
            @Suppress("UNCHECKED_CAST")
            return e as T
        }

    override fun isInitialized(): Boolean = e !== zy4.a

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Reading value here forces the initializer to run before serialization, so only the result is
     * written.
     */
    private fun writeReplace(): Any = oy4(value)

    companion object {
        // The updater finds the field by the name "e", so renaming that field breaks it at
        // runtime.
        private val VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicLazy::class.java, Any::class.java, "e")
    }
}
