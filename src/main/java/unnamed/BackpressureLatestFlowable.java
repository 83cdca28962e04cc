/*
 * Wraps a publisher so that it is asked for everything at once, while the subscriber receives only
 * the newest item not yet delivered, and only as fast as it requests. LatestBackpressureSubscriber
 * keeps a single slot that each onNext overwrites. onNext, onError, onComplete, request and cancel
 * all end in drain. drain uses the inherited AtomicInteger as a work-in-progress counter, so only
 * one thread emits at a time. A pending item is still emitted before completion, but an error
 * discards it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Flowable;
import io.reactivex.FlowableOperator;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscription;
import io.reactivex.internal.util.BackpressureHelper;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class BackpressureLatestFlowable<T> extends Flowable<T> {

    private final Publisher<T> source;

    public BackpressureLatestFlowable(Publisher<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new LatestBackpressureSubscriber<T>(s));
    }

    /**
     * The inherited AtomicInteger value counts drain calls that arrived while a drain was already
     * running.
     */
    public static final class LatestBackpressureSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {

        public static final long serialVersionUID = 163080509307634843L;

        public final Subscriber<? super T> downstream;

        public Subscription upstream;

        public volatile boolean cancelled;

        /**
         * done is volatile and is written after error in onError, so a drain that reads done as
         * true also sees the error.
         */
        public volatile boolean done;
        public Throwable error;

        public final AtomicLong requested;

        /**
         * Holds at most one undelivered item; an item that arrives before the previous one was
         * taken replaces it.
         */
        public final AtomicReference<T> queue;

        public LatestBackpressureSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
            this.requested = new AtomicLong();
            this.queue = new AtomicReference<T>();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                // Downstream gets this subscription before any request goes upstream, so it can
                // request or cancel before the first item arrives.
                downstream.onSubscribe(this);

                // Unbounded demand keeps upstream from ever waiting; downstream demand is applied
                // only when items leave the slot.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            queue.lazySet(t);
            drain();
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            done = true;
            drain();
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            if (!cancelled) {
                cancelled = true;
                upstream.cancel();

                // If no drain is running, the slot is cleared here. Otherwise the running drain
                // clears it through checkTerminated. In both cases the counter stays above zero,
                // so later drain calls return at once.
                if (getAndIncrement() == 0) {
                    queue.lazySet(null);
                }
            }
        }

        public void drain() {
            // Only the caller that moves the counter from zero runs the loop; the others only add
            // to the counter.
            if (getAndIncrement() != 0) {
                return;
            }

            int missed = 1;
            final Subscriber<? super T> downstream = this.downstream;
            final AtomicLong requested = this.requested;
            final AtomicReference<T> q = this.queue;

            for (;;) {
                long emitted = 0L;

                while (emitted != requested.get()) {
                    // done is read before the slot is emptied, so an item set before completion is
                    // still emitted first.
                    boolean d = done;
                    T v = q.getAndSet(null);

                    // On cancel or error the item taken from the slot is dropped.
                    if (checkTerminated(d, v == null, downstream, q)) {
                        return;
                    }

                    if (v == null) {
                        break;
                    }

                    downstream.onNext(v);
                    emitted++;
                }

                // With demand used up, termination is still checked so completion or an error
                // reaches downstream without waiting for another request.
                if (emitted == requested.get()) {
                    if (checkTerminated(done, q.get() == null, downstream, q)) {
                        return;
                    }
                }

                if (emitted != 0L) {
                    // Subtracts what was emitted from the outstanding demand; in RxJava 2 an
                    // unbounded request of Long.MAX_VALUE stays unbounded.
                    BackpressureHelper.produced(requested, emitted);
                }

                // Example: two more drain calls arrive during a pass, so the counter is 3;
                // subtracting 1 leaves 2 and the loop runs again; subtracting 2 then gives 0 and
                // the loop exits.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Returns true once downstream must receive nothing more. Cancellation wins over
         * everything else. An error is sent even while an item is pending. Completion waits until
         * the slot is empty.
         */
        public boolean checkTerminated(boolean d, boolean empty, Subscriber<?> s, AtomicReference<T> q) {
            if (cancelled) {
                q.lazySet(null);
                return true;
            }

            if (d) {
                Throwable err = error;
                if (err != null) {
                    q.lazySet(null);
                    s.onError(err);
                    return true;
                } else if (empty) {
                    s.onComplete();
                    return true;
                }
            }
            return false;
        }

    }

}
