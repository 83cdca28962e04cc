/*
 * Shares one connection to a connectable source among observers, connecting when the subscriber
 * count reaches a minimum and tearing the connection down when observers leave. subscribeActual
 * creates or reuses the current RefCountConnection, counts the new observer, subscribes it through
 * a RefCountObserver and connects outside the lock. Terminal events go through releaseConnection,
 * while disposal goes through RefCountObserver.dispose, which calls disconnect at once or
 * schedules it when a timeout is set. The count and the current-connection field are only changed
 * while holding this object's monitor.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ReferenceCountedObservable<T> extends AbstractObservableWithUpstream<T> {
    /**
     * Connection shared by current subscribers, or null when none is active.
     */
    public RefCountConnection connection;
    public final int minSubscribers;
    public final Scheduler scheduler;
    public final ConnectableSource<T> source;
    public final TimeUnit unit;
    public final long timeout;

    /**
     * Defaults mean the first subscriber connects and, with a zero timeout, the last disposal
     * disconnects at once instead of scheduling it.
     */
    public ReferenceCountedObservable(ConnectableSource<T> source) {
        this.source = source;
        this.minSubscribers = 1;
        this.timeout = 0;
        this.unit = TimeUnit.NANOSECONDS;
        this.scheduler = null;
    }


    /**
     * Called when an observer terminates. If conn is still current, it is detached and any pending
     * delayed disconnect is cancelled. The count then drops, and at zero the source is disposed or
     * reset. Example: with two observers, the first completion takes the count from 2 to 1 and
     * detaches; the second, finding connection already null, takes it to 0 and resets the source.
     */
    public void releaseConnection(RefCountConnection conn) {
        synchronized (this) {
            if (connection != null && connection == conn) {
                    connection = null;
                    if (conn.disposable != null) {
                        conn.disposable.dispose();
                    }
            }
            if (--conn.subscriptionCount == 0) {
                if (source instanceof Disposable) {
                    ((Disposable) source).dispose();
                } else if (source instanceof ConnectionResetter) {
                    ((ConnectionResetter) source).resetConnection(conn.get());
                }
            }
        }
    }

    /**
     * Runs on the last disposal, directly or from the scheduled task, and acts only if conn is
     * still current and nobody has rejoined. If the source has not yet handed over its connection
     * disposable, done is set so accept resets the source when it arrives.
     */
    public void disconnect(RefCountConnection conn) {
        synchronized (this) {
            if (connection != null && connection == conn) {
                if (conn.subscriptionCount == 0) {
                    connection = null;

                    // Read before DisposableHelper.dispose swaps in the disposed marker, so the
                    // real disposable can still be passed to resetConnection.
                    Disposable connectionObject = conn.get();
                    DisposableHelper.dispose(conn);

                    if (source instanceof Disposable) {
                        ((Disposable) source).dispose();
                    } else if (source instanceof ConnectionResetter) {
                        if (connectionObject == null) {
                            conn.done = true;
                        } else {
                            ((ConnectionResetter) source).resetConnection(connectionObject);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        RefCountConnection conn;
        boolean connect = false;

        synchronized (this) {
            conn = connection;
            if (connection == null) {
                conn = new RefCountConnection(this);
                connection = conn;
            }

            long c = conn.subscriptionCount;
            // A zero count with a stored disposable means a delayed disconnect is pending;
            // cancelling it lets this subscriber keep the same connection.
            if (c == 0 && conn.disposable != null) {
                conn.disposable.dispose();
            }

            conn.subscriptionCount = c + 1;

            // Connects once per connection, when the count first reaches minSubscribers; later
            // subscribers just join.
            if (!conn.connected && (c + 1 == minSubscribers)) {
                connect = true;
                conn.connected = true;
            }
        }

        // Subscribed before connect, so the observer is attached before the source starts
        // emitting.
        source.subscribe(new RefCountObserver<T>(observer, this, conn));

        if (connect) {
            // Called outside the lock; conn receives the connection's disposable as the Consumer.
            source.connect(conn);
        }
    }

    /**
     * Per-connection state: the atomic value holds the disposable from connect, and the other
     * fields are guarded by the parent's monitor. As a Runnable it is the scheduled
     * delayed-disconnect task.
     */
    public static final class RefCountConnection extends AtomicReference<Disposable> implements Runnable, Consumer<Disposable> {
        public static final long serialVersionUID = -4552101107598366241L;


        public final ReferenceCountedObservable<?> parent;
        public long subscriptionCount;

        public boolean connected;
        public boolean done;

        public Disposable disposable;

        public RefCountConnection(ReferenceCountedObservable<?> parent) {
            this.parent = parent;
        }

        /**
         * Stores the connection disposable, and resets the source with it at once if disconnect
         * already ran before it arrived.
         */
        @Override
        public void accept(Disposable disposable) throws Exception {
            DisposableHelper.replace(this, disposable);
            synchronized (parent) {
                if (done) {
                    ((ConnectionResetter) parent.source).resetConnection(disposable);
                }
            }
        }

        @Override
        public void run() {
            parent.disconnect(this);
        }
    }

    /**
     * Wraps one downstream observer; the boolean flag ensures a terminal event or dispose releases
     * this observer's share at most once.
     */
    public static final class RefCountObserver<T> extends AtomicBoolean implements Observer<T>, Disposable {
        public static final long serialVersionUID = -7419642935409022375L;
        public final Observer<? super T> downstream;
        public final ReferenceCountedObservable<T> parent;
        public final RefCountConnection connectionState;

        public Disposable upstream;

        public RefCountObserver(Observer<? super T> observer, ReferenceCountedObservable<T> parent, RefCountConnection connectionState) {
            this.downstream = observer;
            this.parent = parent;
            this.connectionState = connectionState;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            // Only the first terminal event or dispose wins; a later error is reported through
            // ExceptionHelper instead of reaching the downstream.
            if (compareAndSet(false, true)) {
                parent.releaseConnection(connectionState);
                downstream.onError(e);
            } else {
                ExceptionHelper.reportError(e);
            }
        }

        @Override
        public void onComplete() {
            if (compareAndSet(false, true)) {
                parent.releaseConnection(connectionState);
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            // Disposed before the flag check, so this still happens after a terminal event has
            // already released this observer.
            upstream.dispose();
            if (compareAndSet(false, true)) {
                ReferenceCountedObservable<T> p = parent;
                RefCountConnection conn = connectionState;

                SequentialDisposable sd;

                synchronized (p) {
                    // Nothing to do if the connection was already released or replaced.
                    if (p.connection == null || p.connection != conn) {
                        return;
                    }

                    long c = conn.subscriptionCount - 1;
                    conn.subscriptionCount = c;
                    // Other subscribers remain, or the source was never connected, so the
                    // connection is left as it is.
                    if (c != 0 || !conn.connected) {
                        return;
                    }

                    if (p.timeout == 0) {
                        p.disconnect(conn);
                        return;
                    }

                    // Stored before scheduling so a subscriber arriving in between can cancel it
                    // through conn.disposable; the SequentialDisposable then disposes the task
                    // when it is set.
                    sd = new SequentialDisposable();
                    conn.disposable = sd;
                }

                // Disconnect later unless a new subscriber arrives before the timeout
                DisposableHelper.replace(sd, p.scheduler.scheduleDisconnect(conn, p.timeout, p.unit));
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
