/*
 * Wraps a Callable as a Single that runs it synchronously when subscribed and emits either its
 * result or its error once.
 */
package unnamed

import java.util.concurrent.Callable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.functions.ObjectHelper

class CallableSingle<T>(val callable: Callable<out T>) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        val disposable = Disposables.empty()
        observer.onSubscribe(disposable)
        // If the observer disposes inside onSubscribe, the callable is never called.
        if(disposable.isDisposed) return
        val value: T
        try {
            value = callable.call()
            ObjectHelper.requireNonNull(value, "The callable returned a null value")
        } catch (e: Throwable) {
            // Fatal errors are rethrown. Other errors, including a null result, go to onError
            // unless the observer has already disposed.
            Exceptions.throwIfFatal(e)
            if(!disposable.isDisposed)
                observer.onError(e)
            return
        }

        if(!disposable.isDisposed)
            observer.onSuccess(value)
    }
}
