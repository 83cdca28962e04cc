/*
 * Observable operator that timestamps each upstream item into a queue and emits nothing until
 * upstream ends, then replays what remains: at most time of the newest items, none older than
 * timeout on the scheduler clock. onNext trims the queue as items arrive, drain runs once on
 * completion or error, and delayError decides whether an error waits behind the buffered items.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;

public final class SkipLastTimed<T> extends SchedulerBase<T, T> {
    /**
     * A count of items, not a duration; Long.MAX_VALUE turns the count limit off.
     */
    public final long time;

    public final long timeout;

    public final TimeUnit unit;

    public final Scheduler scheduler2;

    public final int bufferSize;

    public final boolean delayError;

    public SkipLastTimed(ObservableSource<T> source, long time, long timeout, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
        super(source);
        this.time = time;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler2 = scheduler;
        this.bufferSize = bufferSize;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        scheduler.subscribe(new SkipLastTimedObserver<>(t, time, timeout, unit, scheduler2, bufferSize, delayError));
    }

    /**
     * Its AtomicBoolean value is a one-shot flag taken by whichever of drain or dispose gets it
     * first.
     */
    public static final class SkipLastTimedObserver<T> extends AtomicBoolean
            implements Observer<T>, Disposable {

        public static final long serialVersionUID = -5677354903406201275L;
        public final Observer<? super T> downstream;
        public final long time;
        public final long timeout;
        public final TimeUnit unit;
        public final Scheduler scheduler;
        /**
         * Entries alternate timestamp then value, two per item.
         */
        public final SpscLinkedArrayQueue<Object> queue;
        public final boolean delayError;

        public Disposable upstream;

        public volatile boolean done;
        public Throwable error;

        public SkipLastTimedObserver(Observer<? super T> actual, long time, long timeout,
                                     TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
            this.downstream = actual;
            this.time = time;
            this.timeout = timeout;
            this.unit = unit;
            this.scheduler = scheduler;
            this.queue = new SpscLinkedArrayQueue<Object>(bufferSize);
            this.delayError = delayError;
        }

        public void drain() {
            // A second terminal signal, or a drain after dispose took the flag, returns at once.
            if (!compareAndSet(false, true)) {
                return;
            }

            final Observer<? super T> a = downstream;
            final SpscLinkedArrayQueue<Object> q = queue;
            final boolean delayError = this.delayError;

            for (;;) {
                if (done) {
                    q.clear();
                    return;
                }

                // Without delayError a stored error pre-empts the buffered items, which are
                // discarded.
                if (!delayError) {
                    Throwable ex = error;
                    if (ex != null) {
                        q.clear();
                        a.onError(ex);
                        return;
                    }
                }

                Object ts = q.poll();

                if (ts == null) {
                    Throwable ex = error;
                    if (ex != null) {
                        a.onError(ex);
                    } else {
                        a.onComplete();
                    }
                    return;
                }

                Object v = q.poll();

                // Age is checked again at emission time, so items that passed timeout while
                // waiting are skipped.
                if ((Long)ts >= scheduler.now(unit) - timeout) {
                    a.onNext((T)v);
                }
            }
        }

        @Override
        public void dispose() {
            if (!done) {
                done = true;
                upstream.dispose();

                // The queue is cleared here only if drain has not taken the flag, so the two never
                // work on it at once.
                if (compareAndSet(false, true)) {
                    queue.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return done;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            final SpscLinkedArrayQueue<Object> q = queue;
            final long now = scheduler.now(unit);
            final long time = this.time;
            final long timeout = this.timeout;
            final boolean unbound = time == Long.MAX_VALUE;

            q.offer(now, t);

            while (!q.isEmpty()) {
                long ts = (Long)q.peek();
                // Oldest item is still young enough: stop if there is no count limit, otherwise
                // drop it only while more than time items remain. Example: time 2, timeout 10,
                // items at 0, 1 and 2; at now 2 all are fresh but 3 exceed 2, so the one at 0 goes
                // and the loop stops at 2.
                if (ts > now - timeout) {
                    if (unbound) {
                        return;
                    }
                    // each item takes two slots: its timestamp and its value
                    long consumer = q.consumerIndex();
                    // Re-reads until the consumer index is the same before and after the producer
                    // read, so the size comes from one consistent pair.
                    long producer;
                    for (;;) {
                        producer = q.producerIndex();
                        long current = q.consumerIndex();
                        if (consumer == current) {
                            break;
                        }
                        consumer = current;
                    }
                    // The index difference counts entries; shifting right by one turns it into
                    // items.
                    if (((int) (producer - consumer) >> 1) <= time) {
                        return;
                    }
                }
                // Removes the oldest timestamp and value; e.g. timeout 5, item at 0, now 6: 0 is
                // not above 6 - 5 = 1, so it goes.
                q.poll();
                q.poll();
            }
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            drain();
        }

        @Override
        public void onComplete() {
            drain();
        }
    }
}
