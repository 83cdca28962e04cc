package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The view model of a people page with a search (PeopleSearchMenuBase): resultData is what the
 * page shows, currentResult the list it goes back to when the search closes.
 */
abstract class PeoplePageViewModel<T : IUser> : ViewModel() {
    val stateData = MutableLiveData<PeopleSearchState>()
    val resultData = MutableLiveData<ListContent?>()
    var currentResult: ListContent? = null

    /** Shows the people whose name holds query; an empty query shows currentResult again. */
    abstract fun search(query: String)
}
