/*
 * A Completable that, on each subscription, hands the observer an empty disposable and then at
 * once signals the stored error, never completing.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.CompletableObserver;

public final class ErrorSubscription extends Completable {
    public final Throwable error;

    public ErrorSubscription(Throwable error) {
        this.error = error;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Throwable e = error;
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onError(e);
    }

}
