/*
 * Wraps a Flowable so that callbacks run at three points in a subscription's life: when the
 * upstream subscription arrives, whenever the downstream requests items, and when the downstream
 * cancels. DoOnLifecycleSubscriber sits between source and subscriber and hands itself downstream
 * as the Subscription. Request and cancel calls therefore pass through it on their way upstream,
 * while items, errors and completion pass down unchanged. The upstream field also serves as the
 * cancelled flag: once it holds SubscriptionHelper.CANCELLED, terminal signals no longer go
 * downstream.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscription;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.LongConsumer;
import org.reactivestreams.Subscriber;

public final class DoOnLifecycleObservable<T> extends RxFlowableWithUpstream<T, T> {

    public final Consumer<? super Subscription> onSubscribe;
    public final Action onCancel;
    public final LongConsumer onRequest;

    public DoOnLifecycleObservable(Flowable<T> source,
                                   Consumer<? super Subscription> onSubscribe,
                                   LongConsumer onRequest, Action onCancel) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onRequest = onRequest;
        this.onCancel = onCancel;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // Each downstream subscriber gets its own wrapper, so the upstream field is never shared
        // between subscriptions.
        source.subscribe(new DoOnLifecycleSubscriber<T>(s, onSubscribe, onRequest, onCancel));
    }

    public static final class DoOnLifecycleSubscriber<T>
            implements FlowableSubscriber<T>, Subscription {
        public final Subscriber<? super T> downstream;

        public final Consumer<? super Subscription> onSubscribeConsumer;

        public final LongConsumer onRequestConsumer;

        public final Action onCancelAction;

        public Subscription upstream;

        public DoOnLifecycleSubscriber(Subscriber<? super T> downstream,
                                Consumer<? super Subscription> onSubscribe,
                                LongConsumer onRequest, Action onCancel) {
            this.downstream = downstream;
            this.onSubscribeConsumer = onSubscribe;
            this.onRequestConsumer = onRequest;
            this.onCancelAction = onCancel;
        }

        @Override
        public void onSubscribe(Subscription s) {
            try {
                // The consumer sees the raw upstream subscription before the downstream is told
                // about it.
                onSubscribeConsumer.accept(s);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // If the consumer throws, the upstream is cancelled and marked CANCELLED, so later
                // signals from it are not delivered. The downstream instead gets the error through
                // an empty subscription rather than this wrapper.
                s.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                EmptySubscription.error(ex, downstream);
                return;
            }
            // validate accepts only the first subscription, so a repeated onSubscribe leaves the
            // original upstream in place.
            if (SubscriptionHelper.validate(this.upstream, s)) {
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
            // After cancellation the error is routed to the global RxJavaPlugins handler instead
            // of downstream.
            if (upstream != SubscriptionHelper.CANCELLED) {
                downstream.onError(t);
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (upstream != SubscriptionHelper.CANCELLED) {
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            try {
                // the request consumer sees each amount before it is passed upstream
                onRequestConsumer.accept(n);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
            // A throwing request consumer does not block the request; the amount still reaches
            // upstream.
            upstream.request(n);
        }

        @Override
        public void cancel() {
            Subscription s = upstream;
            if (s != SubscriptionHelper.CANCELLED) {
                // CANCELLED is stored before the action runs, so a later cancel call finds it and
                // does nothing; the action and the upstream cancel happen once.
                upstream = SubscriptionHelper.CANCELLED;
                try {
                    onCancelAction.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
                s.cancel();
            }
        }
    }
}
