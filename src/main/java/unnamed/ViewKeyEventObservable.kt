/*
 * Turns a view's key presses into an Rx stream. Each subscription installs a key listener that
 * emits and consumes the events the handled predicate accepts. Disposing the subscription removes
 * that listener again.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import com.jakewharton.rxbinding3.internal.checkMainThread

class ViewKeyEventObservable(
    val view: View,
    val handled: (KeyEvent) -> Boolean
) : Observable<KeyEvent>() {

    override fun subscribeActual(observer: Observer<in KeyEvent>) {
        // Subscriptions made off the main thread are rejected here, and no listener is attached.
        if (!checkMainThread(observer)) {
            return
        }
        val listener = KeyListenerObserver(view, handled, observer)
        // onSubscribe runs before attaching, so the observer holds the disposable before any event
        // arrives. A view keeps only one key listener, so a later subscription replaces this one.
        observer.onSubscribe(listener)
        view.setOnKeyListener(listener)
    }

    class KeyListenerObserver(
        val view: View,
        val handled: (KeyEvent) -> Boolean,
        val observer: Observer<in KeyEvent>
    ) : MainThreadDisposable(), View.OnKeyListener {

        // Detaches the key listener once disposed
        override fun onDispose() {
            view.setOnKeyListener(null)
        }

        override fun onKey(
            v: View, keyCode: Int, event: KeyEvent
        ): Boolean {
            if (!isDisposed) {
                try {
                    // Accepted events are emitted and consumed, while rejected ones return false
                    // so the view handles them normally. A throwing predicate ends the stream with
                    // that error and detaches the listener.
                    if (handled(event)) {
                        observer.onNext(event)
                        return true
                    }
                } catch (e: Exception) {
                    observer.onError(e)
                    dispose()
                }
            }
            return false
        }
    }
}
