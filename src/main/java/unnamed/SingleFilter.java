/*
 * Turns a Single into a Maybe that succeeds with the value only when a predicate accepts it, and
 * completes empty when the predicate rejects it. FilterSingleObserver subscribes to the source and
 * hands itself downstream as the Disposable. On success it runs the predicate to choose the
 * signal, while source errors pass straight through.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;

public final class SingleFilter<T> extends Maybe<T> {
    public final Single<T> source;
    public final Predicate<? super T> predicate;

    public SingleFilter(Single<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new FilterSingleObserver<T>(observer, predicate));
    }

    public static final class FilterSingleObserver<T> implements SingleObserver<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public final Predicate<? super T> predicate;

        public Disposable upstream;

        public FilterSingleObserver(MaybeObserver<? super T> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            Disposable d = upstream;
            // DISPOSED is stored before the old Disposable is disposed, so isDisposed reports true
            // from then on.
            upstream = DisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts only the first Disposable, so a repeated onSubscribe leaves the
            // original upstream in place.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            boolean b;
            try {
                b = predicate.test(value);
            } catch (Throwable ex) {
                // A throwing predicate becomes an onError, except for fatal errors, which
                // throwIfFatal rethrows.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            // With the predicate v > 0, a value of 5 gives onSuccess(5) and a value of 0 gives
            // onComplete.
            if (b) {
                downstream.onSuccess(value);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
