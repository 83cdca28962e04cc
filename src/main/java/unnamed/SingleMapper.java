/*
 * Maps the success value of a Single. Each subscription wraps the subscriber in a MapObserver that
 * passes onSubscribe and onError straight through and applies mapper to the success value.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;

public final class SingleMapper<T, R> extends Single<R> {
    public final Function<? super T, ? extends R> mapper;
    public final SingleSource<? extends T> source;

    public static final class MapObserver<T, R> implements SingleObserver<T> {
        public final SingleObserver<? super R> downstream;
        public final Function<? super T, ? extends R> mapper;

        public MapObserver(SingleObserver<? super R> downstream2, Function<? super T, ? extends R> mapper2) {
            this.downstream = downstream2;
            this.mapper = mapper2;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            Object obj;
            try {
                obj = this.mapper.apply(value);
                // A null result throws here and is caught below, so it reaches downstream as
                // onError.
                ObjectHelper.requireNonNull(obj, "The mapper function returned a null value.");
            } catch (Throwable e) {
                // Fatal errors are rethrown rather than sent downstream.
                Exceptions.throwIfFatal(e);
                onError(e);
                return;
            }
            // Called outside the try, so an exception thrown by downstream is not caught and
            // turned into a second signal.
            this.downstream.onSuccess((R) obj);
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }
    }

    public SingleMapper(SingleSource<? extends T> source2, Function<? super T, ? extends R> mapper2) {
        this.source = source2;
        this.mapper = mapper2;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        // The source is subscribed once per subscriber, each with its own MapObserver.
        this.source.subscribe(new MapObserver<>(observer, this.mapper));
    }
}
