/*
 * Emits Unit on every global layout pass of the view's tree until the subscription is disposed. A
 * subscription must start on the main thread. The listener serves as the Disposable and removes
 * itself from the view tree observer on dispose.
 */
package unnamed

import com.jakewharton.rxbinding3.internal.checkMainThread
import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class ViewLayoutObservable(val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        // On failure, checkMainThread reports the error to the observer itself, so nothing else is
        // done here.
        if (checkMainThread(observer)) {
            val listener = LayoutListener(view, observer)
            observer.onSubscribe(listener)
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    class LayoutListener(
            private val view: View, private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), ViewTreeObserver.OnGlobalLayoutListener {

        override fun onDispose() {
            view.viewTreeObserver.removeGlobalOnLayoutListener(this)
        }

        override fun onGlobalLayout() {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }
    }
}
