/*
 * Runs in two stages that share one Disposable slot. The outer FlatMapObserver subscribes to the
 * Maybe and hands itself to downstream as the Disposable. On success it maps the value and
 * subscribes a FlatMapInnerObserver to the resulting SingleSource. The inner observer moves its
 * own Disposable into that same slot, so one dispose from downstream cancels whichever stage is
 * running. Errors from either stage, from the mapper, or from a null mapper result go straight to
 * downstream.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;

/**
 * Maps the success value of the source MaybeSource into a SingleSource
 * and relays that signal to the downstream observer; an empty source
 * signals a NoSuchElementException.
 */
public final class SingleFlatMap<T, R> extends Single<R> {

    public final MaybeSource<T> source;

    public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    public SingleFlatMap(MaybeSource<T> source,
            Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        source.subscribe(new FlatMapObserver<T, R>(observer, mapper));
    }

    public static final class FlatMapObserver<T, R> extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable {

        public static final long serialVersionUID = 4827726964688405508L;

        public final SingleObserver<? super R> downstream;

        public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

        public FlatMapObserver(SingleObserver<? super R> actual,
                Function<? super T, ? extends SingleSource<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            downstream.onError(new NoSuchElementException());
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                // Downstream gets this observer rather than d, so its dispose also reaches the
                // inner source later stored in the same slot.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            SingleSource<? extends R> o;
            try {
                o = mapper.apply(value);
                // A null result throws NullPointerException with this message and is handled like
                // any mapper failure.
                ObjectHelper.requireNonNull(o, "The mapper returned a null SingleSource");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // The Maybe has already finished, so the error goes straight to downstream.
                onError(e);
                return;
            }
            // Skips the inner subscription if downstream disposed while the mapper ran.
            if (!isDisposed()) {
                o.subscribe(new FlatMapInnerObserver<R>(this, downstream));
            }
        }
    }

    public static final class FlatMapInnerObserver<R> implements SingleObserver<R> {

        /**
         * The outer FlatMapObserver, whose slot this observer takes over.
         */
        public final AtomicReference<Disposable> parent;

        public final SingleObserver<? super R> downstream;

        public FlatMapInnerObserver(AtomicReference<Disposable> parent, SingleObserver<? super R> actual) {
            this.parent = parent;
            this.downstream = actual;
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // replace swaps in the inner Disposable without disposing the finished Maybe's one; if
            // the slot is already disposed, d is disposed at once.
            DisposableHelper.replace(parent, d);
        }

        @Override
        public void onSuccess(R value) {
            downstream.onSuccess(value);
        }
    }
}
