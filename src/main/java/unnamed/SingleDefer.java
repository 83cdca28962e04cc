/*
 * Single that postpones choosing its source until subscription: each subscriber triggers a fresh
 * supplier call and is then subscribed to the source it returns.
 */
package unnamed;

import java.util.concurrent.Callable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;

public final class SingleDefer<T> extends Single<T> {

    public final Callable<? extends SingleSource<? extends T>> supplier;

    public SingleDefer(Callable<? extends SingleSource<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        SingleSource<? extends T> source;

        try {
            SingleSource<? extends T> result = supplier.call();
            ObjectHelper.requireNonNull(result, "The singleSupplier returned a null SingleSource");
            source = result;
        } catch (Throwable t) {
            // Fatal errors are rethrown; any other failure, including a null source, reaches the
            // observer as an error after an empty disposable, since onSubscribe must come before
            // onError.
            Exceptions.throwIfFatal(t);
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(t);
            return;
        }

        source.subscribe(observer);
    }
}
