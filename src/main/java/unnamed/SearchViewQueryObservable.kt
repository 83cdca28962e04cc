/*
 * Exposes a SearchView's query text as an RxJava stream of SearchViewQueryEvent, starting with the
 * current query as a non-submitted event. Each subscription installs one listener that is both the
 * view's query text listener and the subscriber's Disposable, and disposing it clears the view's
 * listener. Because the view holds a single listener, a newer subscriber replaces an older one.
 */
package unnamed

import androidx.appcompat.widget.SearchView
import com.jakewharton.rxbinding3.InitialValueObservable
import com.jakewharton.rxbinding3.internal.checkMainThread
import io.reactivex.android.MainThreadDisposable
import io.reactivex.Observer

class SearchViewQueryObservable(
    val view: SearchView) : InitialValueObservable<SearchViewQueryEvent>() {

    override val initialValue: SearchViewQueryEvent
        get() = SearchViewQueryEvent(view, view.query, false)

    override fun subscribeListener(observer: Observer<in SearchViewQueryEvent>) {
        // Off the main thread, checkMainThread reports an error to the observer and nothing is
        // attached.
        if (!checkMainThread(observer)) {
            return
        }
        SearchViewQueryListener(view, observer).also {
            observer.onSubscribe(it)
            view.setOnQueryTextListener(it)
        }
    }

    class SearchViewQueryListener(
        val view: SearchView,
        val observer: Observer<in SearchViewQueryEvent>
    ) : MainThreadDisposable(), SearchView.OnQueryTextListener {
        override fun onDispose() {
            view.setOnQueryTextListener(null)
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            return if (!isDisposed()) {
                // Submit reports the view's current query with submitted = true; after disposal,
                // returning false leaves submit handling to the SearchView.
                observer.onNext(SearchViewQueryEvent(view, view.query, true))
                true
            } else false
        }

        override fun onQueryTextChange(newText: String): Boolean {
            return if (!isDisposed()) {
                observer.onNext(SearchViewQueryEvent(view, newText, false))
                true
            } else false
        }
    }
}
