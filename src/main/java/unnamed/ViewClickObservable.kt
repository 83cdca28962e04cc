/*
 * Turns clicks on a View into an Observable that emits Unit for each click. The click listener is
 * installed on subscribe and removed on dispose.
 */
package unnamed

import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import com.jakewharton.rxbinding3.internal.checkMainThread

class ViewClickObservable(private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        // Off the main thread, checkMainThread reports an error to the observer, so no listener is
        // installed.
        if (!checkMainThread(observer)) return
        val tasks = ClickListener(view, observer)
        observer.onSubscribe(tasks)
        view.setOnClickListener(tasks)
    }

    private class ClickListener(
            private val view: View,
            private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnClickListener {

        override fun onDispose() {
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            // Drops any click that arrives after disposal but before the listener is cleared.
            if (!isDisposed) observer.onNext(Unit)
        }
    }
}
