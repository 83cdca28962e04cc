package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each new value only once.
 * Only one observer is notified of a change.
 */
class SingleEventLiveData<T> : pk<T>() {

    /**
     * Flag that identifies whether to notify the change.
     */
    private val pending = AtomicBoolean(false)

    override fun f(owner: jk, observer: qk<in T>) {
        // Forward a value only while it is pending
        super.f(owner, qk<T> { t ->
            if (pending.compareAndSet(true, false)) {
                // compareAndSet clears the flag atomically, so only one observer receives each
                // value.
                observer.d(t)
            }
        })
    }

    override fun k(value: T) {
        // Raised before super.k so the flag is set when observers run.
        pending.set(true)
        super.k(value)
    }
}
