/*
 * LiveData whose getValue returns the fallback instead of null, including before any value has
 * been set.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

class FallbackLiveData<T>(private val fallback: T) : MutableLiveData<T>() {
    override fun getValue(): T = super.getValue() ?: fallback

    /** Sets the value (SelectIndexHandler). */
    fun update(value: T) = setValue(value)
}
