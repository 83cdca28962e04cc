package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * Holds one MutableLiveData of strings, created along with the store.
 */
class StringStore {

    val values: MutableLiveData<String> = MutableLiveData()
}
