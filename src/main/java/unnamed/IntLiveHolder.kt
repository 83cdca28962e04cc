package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * Wrapper for live data integers.
 */
class IntLiveHolder {
    /**
     * Holds no value until updateValue is first called.
     */
    val liveValue: MutableLiveData<Int> = MutableLiveData()

    fun updateValue(newValue: Int) {
        liveValue.value = newValue
    }

}
