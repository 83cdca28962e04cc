package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData that delivers each new value only once.
 * Only one observer is notified of a change.
 */
class SingleEventLiveData<T> : MutableLiveData<T>() {

    /**
     * Flag that identifies whether to notify the change.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Forward a value only while it is pending
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                // compareAndSet clears the flag atomically, so only one observer receives each
                // value.
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        // Raised before super.setValue so the flag is set when observers run.
        pending.set(true)
        super.setValue(value)
    }
}
