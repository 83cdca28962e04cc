/*
 * Maps each item of an Observable to a Single and emits only the result of the most recently
 * started Single; the previous Single is disposed whenever a new item arrives.
 * SwitchMapMainObserver receives the source items and keeps the active SwitchMapInnerObserver in
 * inner. There, null means no active Single and INNER_SENTINEL means no further Single may start.
 * An inner success stores its value and calls drain, the one loop that emits items and terminal
 * signals. The AtomicInteger the main observer extends counts drain requests, so only one thread
 * runs that loop at a time. With delayErrors false the first error ends the stream at once; with
 * true, errors are gathered and reported once the source is done and no Single is active.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.AtomicThrowable;

public final class SwitchMapSingle<T, R> extends Observable<R> {

    public final Observable<T> source;

    public final Function<? super T, ? extends Single<? extends R>> mapper;
    public final boolean delayErrors;

    public SwitchMapSingle(Observable<T> source,
                         Function<? super T, ? extends Single<? extends R>> mapper,
                         boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(Observer<? super R> s) {
        // The main observer subscribes to the source only when ColorUtils.tryScalarXMap returns
        // false; otherwise that call has dealt with the observer.
        if (!ColorUtils.tryScalarXMap(source, mapper, s)) {
            source.subscribe(new SwitchMapMainObserver<T, R>(s, mapper, delayErrors));
        }
    }

    public static final class SwitchMapMainObserver<T, R>
            extends AtomicInteger
            implements Observer<T>, Disposable {

        public static final long serialVersionUID = -5402190102429853762L;

        public final Observer<? super R> downstream;

        public final Function<? super T, ? extends Single<? extends R>> mapper;

        public final boolean delayErrors;

        public final AtomicThrowable errors;

        public volatile boolean cancelled;

        public volatile boolean done;

        public final AtomicReference<SwitchMapInnerObserver<R>> inner;

        /**
         * A shared marker stored in inner to block new Singles after termination or disposal; it
         * never subscribes to anything.
         */
        public static final SwitchMapInnerObserver<Object> INNER_SENTINEL =
                new SwitchMapInnerObserver<Object>(null);

        public Disposable upstream;

        @SuppressWarnings("unchecked")
        public SwitchMapMainObserver(Observer<? super R> actual,
                                    Function<? super T, ? extends Single<? extends R>> mapper,
                                    boolean delayErrors) {
            this.downstream = actual;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.inner = new AtomicReference<SwitchMapInnerObserver<R>>();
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
            SwitchMapInnerObserver<R> current = inner.get();
            if (current != null) {
                // The previous Single is disposed first, so its result can no longer arrive.
                DisposableHelper.dispose(current);
            }

            Single<? extends R> ss;

            try {
                Object o = mapper.apply(t);
                ObjectHelper.requireNonNull(o, "The mapper returned a null SingleSource");
                ss = (Single<? extends R>)o;
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A mapper failure stops the source and blocks further Singles before the error
                // goes through the normal error path.
                upstream.dispose();
                inner.getAndSet((SwitchMapInnerObserver<R>)INNER_SENTINEL);
                onError(ex);
                return;
            }

            SwitchMapInnerObserver<R> innerObserver = new SwitchMapInnerObserver<R>(this);
            // The loop retries if another thread changes inner between get and compareAndSet. It
            // stops without subscribing once the sentinel is present.
            for (;;) {
                current = inner.get();
                if (current == INNER_SENTINEL) {
                    break;
                }
                if (inner.compareAndSet(current, innerObserver)) {
                    ss.subscribe(innerObserver);
                    break;
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // addThrowable fails once errors has been terminated, so a late error goes to
            // RxJavaPlugins rather than downstream.
            if (ExceptionHelper.addThrowable(errors, t)) {
                if (!delayErrors) {
                    disposeInner();
                }
                done = true;
                drain();
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        public void disposeInner() {
            SwitchMapInnerObserver<R> a = inner.getAndSet((SwitchMapInnerObserver<R>)INNER_SENTINEL);
            if (a != null && a != INNER_SENTINEL) {
                DisposableHelper.dispose(a);
            }
        }

        @Override
        public void dispose() {
            cancelled = true;
            upstream.dispose();
            disposeInner();
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        public void drain() {
            // Only the caller that moves the counter up from 0 runs the loop; other callers just
            // increment it. The runner repeats until addAndGet brings the counter back to 0, so no
            // signal raised in the meantime is missed. For example, a success arriving mid-loop
            // raises the counter from 1 to 2, and subtracting 1 leaves 1, which forces another
            // pass.
            if (getAndIncrement() != 0) {
                return;
            }

            int missed = 1;

            Observer<? super R> a = downstream;
            AtomicThrowable errors = this.errors;
            AtomicReference<SwitchMapInnerObserver<R>> inner = this.inner;

            for (;;) {

                for (;;) {
                    if (cancelled) {
                        return;
                    }

                    if (errors.get() != null && !delayErrors) {
                        a.onError(ExceptionHelper.terminate(errors));
                        return;
                    }

                    boolean d = done;

                    SwitchMapInnerObserver<R> current = inner.get();
                    boolean empty = current == null;

                    // Completion needs both the source done and no active Single, so a pending
                    // Single still gets to emit first.
                    if (d && empty) {
                        Throwable e = ExceptionHelper.terminate(errors);
                        if (e != null) {
                            a.onError(e);
                        } else {
                            a.onComplete();
                        }
                        return;
                    }

                    if (empty || current.item == null) {
                        break;
                    }

                    // The slot is cleared before the value is emitted, so the same value is not
                    // emitted twice and a finished source can then complete.
                    inner.compareAndSet(current, null);

                    a.onNext(current.item);
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        public static final class SwitchMapInnerObserver<R>
        extends AtomicReference<Disposable> implements SingleObserver<R> {

            public static final long serialVersionUID = 8042919737683345351L;

            public final SwitchMapMainObserver<?, R> parent;

            public volatile R item;

            public SwitchMapInnerObserver(SwitchMapMainObserver<?, R> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce keeps the Disposable in this reference, so the main observer can cancel
                // this Single through DisposableHelper.dispose.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(R t) {
                item = t;
                parent.drain();
            }

            @Override
            public void onError(Throwable t) {
                SwitchMapMainObserver<?, R> p = parent;
                // Only the currently active Single may report its error; a Single that a newer one
                // has already replaced sends its error to RxJavaPlugins.
                if (p.inner.compareAndSet(this, null)) {
                    if (ExceptionHelper.addThrowable(p.errors, t)) {
                        if (!p.delayErrors) {
                            // Without delayErrors, the source and any active Single are stopped so
                            // that drain can emit the error immediately.
                            p.upstream.dispose();
                            p.disposeInner();
                        }
                        p.drain();
                        return;
                    }
                }
                RxJavaPlugins.onError(t);
            }
        }
    }
}
