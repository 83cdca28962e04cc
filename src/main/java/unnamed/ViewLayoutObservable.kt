package unnamed

import android.view.View
import android.view.ViewTreeObserver

class ViewLayoutObservable(val view: View) : dj4<Unit>() {

    override fun subscribeActual(observer: kj4<in Unit>) {
        // If the thread check fails, no listener is registered on the view.
        if (observer.checkMainThread()) {
            val listener = LayoutListener(view, observer)
            observer.onSubscribe(listener)
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    class LayoutListener(
            private val view: View, private val observer: kj4<in Unit>
    ) : sj4(), ViewTreeObserver.OnGlobalLayoutListener {

        override fun b() {
            // Unregisters from the view so that disposal stops all further layout events.
            view.viewTreeObserver.removeGlobalOnLayoutListener(this)
        }

        override fun onGlobalLayout() {
            // Layout passes after disposal emit nothing.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }
    }
}
