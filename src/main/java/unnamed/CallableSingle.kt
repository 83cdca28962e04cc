package unnamed

import java.util.concurrent.Callable

class CallableSingle<T>(val callable: Callable<out T>) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        val disposable = RxHelpers.emptyDisposable()
        observer.onSubscribe(disposable)
        // A subscriber may dispose inside onSubscribe; then the callable is never run.
        if(disposable.isDisposed) return
        val value: T
        try {
            value = callable.call()
            NullChecks.requireNonNull(value, "The callable returned a null value")
        } catch (e: Throwable) {
            // Fatal errors are rethrown; other errors, including a null result, go to onError only
            // while still subscribed.
            RxHelpers.throwIfFatal(e)
            if(!disposable.isDisposed)
                observer.onError(e)
            return
        }

        if(!disposable.isDisposed)
            observer.onSuccess(value)
    }
}
