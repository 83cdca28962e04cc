/*
 * LiveData observer that passes only non-null values to consumer and ignores nulls.
 */
package unnamed

import androidx.lifecycle.Observer

class NonNullObserver<T>(private val consumer: (T) -> Unit) : Observer<T> {
    override fun onChanged(result: T?) = result?.let(consumer) ?: Unit
}
