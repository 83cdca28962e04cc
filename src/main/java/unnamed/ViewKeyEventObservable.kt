package unnamed

import android.view.KeyEvent
import android.view.View

class ViewKeyEventObservable(
    val view: View,
    val handled: (KeyEvent) -> Boolean
) : dj4<KeyEvent>() {

    override fun subscribeActual(observer: kj4<in KeyEvent>) {
        if (!rh.d(observer)) {
            return
        }
        val listener = KeyListenerObserver(view, handled, observer)
        observer.onSubscribe(listener)
        // Replaces any key listener already set, including one from an earlier subscription.
        view.setOnKeyListener(listener)
    }

    class KeyListenerObserver(
        val view: View,
        val handled: (KeyEvent) -> Boolean,
        val observer: kj4<in KeyEvent>
    ) : sj4(), View.OnKeyListener {

        // Detaches the key listener once disposed
        override fun b() {
            view.setOnKeyListener(null)
        }

        override fun onKey(
            v: View, keyCode: Int, event: KeyEvent
        ): Boolean {
            if (!isDisposed) {
                try {
                    // Accepted events are consumed and emitted; others return false and reach the
                    // view's normal handling.
                    if (handled(event)) {
                        observer.onNext(event)
                        return true
                    }
                } catch (e: Exception) {
                    // A throwing predicate ends the stream with that error and disposes it.
                    observer.onError(e)
                    dispose()
                }
            }
            return false
        }
    }
}
