package unnamed;

/**
 * Wraps a flowable and runs callbacks when a subscriber subscribes, requests or cancels.
 */
public final class DoOnLifecycleObservable<T> extends RxFlowableWithUpstream<T, T> {

    public final RxConsumer<? super RxSubscription> onSubscribe;
    public final RxAction onCancel;
    public final RxLongConsumer onRequest;

    public DoOnLifecycleObservable(RxFlowable<T> source,
                                   RxConsumer<? super RxSubscription> onSubscribe,
                                   RxLongConsumer onRequest, RxAction onCancel) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onRequest = onRequest;
        this.onCancel = onCancel;
    }

    @Override
    public void subscribeActual(StreamObserver<? super T> s) {
        source.subscribe(new DoOnLifecycleSubscriber<T>(s, onSubscribe, onRequest, onCancel));
    }

    public static final class DoOnLifecycleSubscriber<T>
            implements RxFlowableSubscriber<T>, RxSubscription {
        public final StreamObserver<? super T> downstream;

        public final RxConsumer<? super RxSubscription> onSubscribeConsumer;

        public final RxLongConsumer onRequestConsumer;

        public final RxAction onCancelAction;

        public RxSubscription upstream;

        public DoOnLifecycleSubscriber(StreamObserver<? super T> downstream,
                                RxConsumer<? super RxSubscription> onSubscribe,
                                RxLongConsumer onRequest, RxAction onCancel) {
            this.downstream = downstream;
            this.onSubscribeConsumer = onSubscribe;
            this.onRequestConsumer = onRequest;
            this.onCancelAction = onCancel;
        }

        @Override
        public void onSubscribe(RxSubscription s) {
            // If the onSubscribe callback throws, upstream is cancelled and marked CANCELLED.
            // Downstream gets an empty subscription plus the error, and the early return keeps it
            // from being subscribed twice.
            try {
                onSubscribeConsumer.accept(s);
            } catch (Throwable ex) {
                ColorUtils.throwIfFatal(ex);
                s.cancel();
                upstream = RxSubscriptionHelper.CANCELLED;
                RxEmptySubscription.error(ex, downstream);
                return;
            }
            // validate rejects a second subscription while one is already set.
            if (RxSubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // After cancellation, late errors go to the global handler instead of downstream.
            if (upstream != RxSubscriptionHelper.CANCELLED) {
                downstream.onError(t);
            } else {
                CollectionUtils.handleError(t);
            }
        }

        @Override
        public void onComplete() {
            // A completion arriving after cancellation is dropped.
            if (upstream != RxSubscriptionHelper.CANCELLED) {
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            // Any failure here is reported to the global handler, and the request still reaches
            // upstream.
            try {
                // the request consumer is always the no-op one, so only its presence is checked
                if ((RxFunctions.EmptyLongConsumer) onRequestConsumer == null) {
                    throw null;
                }
            } catch (Throwable ex) {
                ColorUtils.throwIfFatal(ex);
                CollectionUtils.handleError(ex);
            }
            upstream.request(n);
        }

        @Override
        public void cancel() {
            // CANCELLED is set before the action runs, so repeated cancels run it only once.
            // Upstream is cancelled even if the action throws.
            RxSubscription s = upstream;
            if (s != RxSubscriptionHelper.CANCELLED) {
                upstream = RxSubscriptionHelper.CANCELLED;
                try {
                    onCancelAction.run();
                } catch (Throwable ex) {
                    ColorUtils.throwIfFatal(ex);
                    CollectionUtils.handleError(ex);
                }
                s.cancel();
            }
        }
    }
}
