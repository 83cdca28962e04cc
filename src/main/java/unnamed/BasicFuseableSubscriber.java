/*
 * Sits between an upstream Subscription and a downstream subscriber. onSubscribe stores the
 * upstream, keeps it as a fusion queue when it is a QueueSubscription, then hands itself
 * downstream, while request and cancel pass straight up. The done flag lets at most one terminal
 * signal through, and an error after it goes to RxJavaPlugins instead.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscription;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class BasicFuseableSubscriber<T, R> implements FlowableSubscriber<T>, QueueSubscription<R> {
    public final FlowableSubscriber<? super R> downstream;
    public boolean done;
    public QueueSubscription<T> queueSubscription;
    public int sourceMode;
    public Subscription upstream;

    public BasicFuseableSubscriber(FlowableSubscriber<? super R> downstream2) {
        this.downstream = downstream2;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        // validate refuses a second subscription, so upstream is set once and downstream sees a
        // single onSubscribe.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof QueueSubscription) {
                this.queueSubscription = (QueueSubscription<T>) (QueueSubscription) s;
            }
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void request(long n) {
        this.upstream.request(n);
    }

    @Override
    public void cancel() {
        this.upstream.cancel();
    }

    @Override
    public void clear() {
        // queueSubscription stays null unless the upstream was a QueueSubscription, so clear and
        // isEmpty rely on fusion having been set up.
        this.queueSubscription.clear();
    }

    @Override
    public boolean isEmpty() {
        return this.queueSubscription.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable t) {
        if (this.done) {
            RxJavaPlugins.onError(t);
            return;
        }
        this.done = true;
        this.downstream.onError(t);
    }
}
