package unnamed;

/**
 * Turns a single into a maybe. The value is emitted when the predicate accepts it; otherwise the
 * maybe completes empty.
 */
public final class SingleFilter<T> extends RxMaybe<T> {
    public final RxSingle<T> source;
    public final EventPredicate<? super T> predicate;

    public SingleFilter(RxSingle<T> source, EventPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(RxMaybeObserver<? super T> observer) {
        source.subscribe(new FilterSingleObserver<T>(observer, predicate));
    }

    public static final class FilterSingleObserver<T> implements RxSingleObserver<T>, RxDisposable {

        public final RxMaybeObserver<? super T> downstream;

        public final EventPredicate<? super T> predicate;

        public RxDisposable upstream;

        public FilterSingleObserver(RxMaybeObserver<? super T> actual, EventPredicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            // Expects onSubscribe to have run first. upstream is marked DISPOSED before the old
            // one is disposed.
            RxDisposable d = upstream;
            upstream = RxDisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(RxDisposable d) {
            if (RxDisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            boolean b;
            try {
                // A throwing predicate is sent downstream as an error instead of escaping.
                b = predicate.test(value);
            } catch (Throwable ex) {
                ColorUtils.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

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
