/*
 * A Single that emits the item at a zero-based index of a Flowable, or a default value when the
 * Flowable ends sooner. Subscribing wraps the downstream observer in an ElementAtSubscriber, which
 * requests every item, counts them, and on a match cancels the upstream and succeeds. If the
 * source completes first, the subscriber signals the default value, or NoSuchElementException when
 * the default is null. A done flag makes later signals harmless, and the CANCELLED marker in
 * upstream doubles as the disposed state. fuseToFlowable gives the equivalent Flowable operator
 * for fused chains.
 */
package unnamed;

import java.util.NoSuchElementException;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscription;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.operators.flowable.FlowableElementAt;

public final class ElementAtSingle<T> extends Single<T> implements FuseToFlowable<T> {

    public final Flowable<T> source;

    public final long index;

    public final T defaultValue;

    public ElementAtSingle(Flowable<T> source, long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new ElementAtSubscriber<T>(observer, index, defaultValue));
    }

    @Override
    public Flowable<T> fuseToFlowable() {
        // The last argument is FlowableElementAt's errorOnFewer flag; true makes it also fail when
        // too few items arrive and the default is null.
        return new FlowableElementAt<T>(source, index, defaultValue, true);
    }

    public static final class ElementAtSubscriber<T> implements FlowableSubscriber<T>, Disposable {

        public final SingleObserver<? super T> downstream;

        public final T defaultValue;

        public final long index;

        public Subscription upstream;

        /**
         * Items passed over so far. It is compared before it is incremented, so index 0 matches
         * the first item; with index 2 and items a, b, c, the counts 0 and 1 skip a and b, and c
         * is emitted.
         */
        public long count;

        public boolean done;

        public ElementAtSubscriber(SingleObserver<? super T> actual, long index, T defaultValue) {
            this.downstream = actual;
            this.index = index;
            this.defaultValue = defaultValue;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Requests everything because each item before the index must be seen to be
                // counted; this comes after downstream.onSubscribe so that downstream can dispose
                // first.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onComplete() {
            // Set whether or not a result was already sent, so isDisposed reports true after
            // completion.
            upstream = SubscriptionHelper.CANCELLED;
            if (!done) {
                done = true;
                T v = defaultValue;
                // A null default means the element is required, so running short is an error.
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error after a terminal signal goes to RxJavaPlugins, since downstream must get
            // only one.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            long c = count;
            if (c == index) {
                done = true;
                // Cancels the source early since later items are not needed, then marks the
                // subscriber as disposed.
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(t);
                return;
            }
            count = c + 1;
        }
    }
}
