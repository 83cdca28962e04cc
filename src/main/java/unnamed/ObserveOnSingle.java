/*
 * Subscribes to the source and stores the success value or error when it arrives. It then
 * schedules itself on the scheduler, so that run delivers the stored result downstream on the
 * scheduler's thread. The observer's AtomicReference first holds the upstream disposable and then
 * the scheduled task, so dispose cancels whichever one is current.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOperator;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Single operator that delivers the result or error on the given scheduler.
 */
public final class ObserveOnSingle<T> extends Single<T> {

    public final SingleSource<T> source;

    public final Scheduler scheduler;

    public ObserveOnSingle(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> s) {
        source.subscribe(new ObserveOnSingleObserver<T>(s, scheduler));
    }

    /**
     * The inherited reference holds the current disposable, either the upstream one or the pending
     * scheduled run.
     */
    public static final class ObserveOnSingleObserver<T> extends AtomicReference<Disposable>
    implements SingleObserver<T>, Disposable, Runnable {

        public static final long serialVersionUID = 8571289934935992137L;
        public final SingleObserver<? super T> downstream;

        public final Scheduler scheduler;

        public T value;
        public Throwable error;

        public ObserveOnSingleObserver(SingleObserver<? super T> downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first disposable; downstream is told about the subscription
            // only then.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            // The value is stored before scheduling, so run sees it. replace swaps in the
            // scheduled task so that dispose can still cancel delivery.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        /**
         * Schedules run with no value stored, so unless a value or error was set earlier,
         * downstream receives a NoSuchElementException.
         */
        public void onComplete() {
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Reads the current disposable, upstream or scheduled, and reports whether it is the
            // disposed marker.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void run() {
            // Checks error first. A null value with no error is delivered as a NoSuchElementException.
            Throwable ex = error;
            if (ex != null) {
                // The field is cleared before delivery, so the observer no longer holds the
                // throwable.
                error = null;
                downstream.onError(ex);
            } else {
                T v = value;
                if (v != null) {
                    // The value is cleared in the same way, so the observer stops referencing it
                    // once it has been delivered.
                    value = null;
                    downstream.onSuccess(v);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }
    }

}
