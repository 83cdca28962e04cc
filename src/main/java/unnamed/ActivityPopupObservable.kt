/*
 * Emits keyboard heights for an Activity by showing a KeyboardHeightPopup over its content view. A
 * subscription made off the main thread gets an empty Disposable and an IllegalStateException at
 * once. Otherwise PopupListener acts as both the observer's Disposable and the popup's height
 * listener, passing each height to onNext until disposal, which disposes the popup's subscription,
 * detaches the listener and dismisses the popup.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.Gravity
import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposables

class ActivityPopupObservable(private val activity: Activity) : Observable<Int>() {

    override fun subscribeActual(observer: Observer<in Int>) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // onSubscribe has to come before onError, since an Rx observer must receive a
            // Disposable before any other signal.
            observer.onSubscribe(Disposables.empty())
            observer.onError(
                IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name)
            )
            return
        }

        val provider = KeyboardHeightPopup(activity)
        val listener = PopupListener(observer, provider)
        observer.onSubscribe(listener)
        provider.listener = listener
        // The popup can only be shown once the content view is attached to a window
        activity.window?.decorView?.findViewById<View>(android.R.id.content)?.post {
            provider.run {
                // Skips a popup that is already showing, or a content view that has no window
                // token yet.
                if (!isShowing && activity.findViewById<View>(android.R.id.content).windowToken != null) {
                    setBackgroundDrawable(ColorDrawable(0))
                    showAtLocation(activity.findViewById<View>(android.R.id.content), Gravity.NO_GRAVITY, 0, 0)
                }
            }
        }
    }

    class PopupListener(
            private val observer: Observer<in Int>,
            private val provider: KeyboardHeightPopup
    ) : MainThreadDisposable(), KeyboardHeightPopup.OnKeyboardHeightListener {

        override fun onDispose() {
            provider.subscription?.dispose()
            provider.listener = null
            provider.dismiss()
        }

        override fun onKeyboardHeightChanged(height: Int) {
            if (isDisposed) {
                return
            }

            observer.onNext(height)
        }
    }
}
