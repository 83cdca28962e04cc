/*
 * Forwards each non-null LiveData value to the callback and skips nulls.
 */
package unnamed

import androidx.lifecycle.Observer

class CallbackConsumer<T>(val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        t?.let(callback)
    }
}
