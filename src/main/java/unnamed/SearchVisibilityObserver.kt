/*
 * Posts a SearchVisibilityRunnable to the search view whenever a visible search event arrives.
 */
package unnamed

import androidx.appcompat.widget.SearchView
import io.reactivex.functions.Consumer

class SearchVisibilityObserver<T>(
    internal val searchView: SearchView
) : Consumer<Any> {

    override fun accept(searchEvent: Any?) {
        // Any other argument, including null, throws ClassCastException.
        searchEvent as SearchEvent

        if (searchEvent.isVisible) {
            searchView.post(SearchVisibilityRunnable(this))
        }
    }
}
