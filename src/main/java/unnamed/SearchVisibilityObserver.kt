package unnamed

import androidx.appcompat.widget.SearchView

class SearchVisibilityObserver<T>(
    private val searchView: SearchView
) : ek4<Any> {

    override fun b(searchEvent: Any?) {
        // An event that is not a SearchEvent throws ClassCastException here.
        searchEvent as SearchEvent

        if (searchEvent.isVisible) {
            searchView.post(SearchVisibilityRunnable(this))
        }
    }
}
