/*
 * Holds the app's shared schedulers and one transformer that moves subscription to io and delivery
 * to the Android main thread. The Scheduler fields alias four instances: io, computation, a
 * new-thread scheduler and the main thread. Every IoToMainTransformer field and
 * ioToMainThreadSchedulers() return the same object. That object implements the transformer
 * interface of each RxJava 2 stream type, so compose accepts it on Single, Observable, Maybe,
 * Flowable and Completable alike.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * The app's schedulers, and the transformer that runs a stream on the io scheduler and delivers
 * its results on the main thread. The many field names are the names the callers use for the
 * same two schedulers and the same transformer.
 */
public final class SchedulerProvider {
    /**
     * All these fields are set when the class is first loaded, including the main thread scheduler
     * from AndroidSchedulers.
     */
    public static final Scheduler io = Schedulers.io();
    public static final Scheduler IO = io;
    public static final Scheduler ioScheduler = io;
    /**
     * Despite its name, background is the io pool, not computation.
     */
    public static final Scheduler background = io;
    public static final Scheduler computation = Schedulers.computation();
    public static final Scheduler COMPUTATION = computation;
    public static final Scheduler newThreadScheduler = Schedulers.newThread();
    public static final Scheduler main = AndroidSchedulers.mainThread();
    public static final Scheduler mainScheduler = main;
    public static final Scheduler ui = main;
    /**
     * scheduler is the main thread, so work handed to it runs on the UI thread.
     */
    public static final Scheduler scheduler = main;

    /** io for the work, main thread for the results; one instance serves every stream type. */
    public static final IoToMainTransformer singleTransformer = new IoToMainTransformer();
    /**
     * These fields are raw-typed aliases of one instance. Passing any of them to compose gives the
     * same io-to-main behaviour, and replacing one field does not change the others.
     */
    public static final IoToMainTransformer single = singleTransformer;
    public static final IoToMainTransformer singleSchedulers = singleTransformer;
    public static final IoToMainTransformer singleToMainThread = singleTransformer;
    public static final IoToMainTransformer applySingleSchedulers = singleTransformer;
    public static final IoToMainTransformer forSingle = singleTransformer;
    public static final IoToMainTransformer mainThread = singleTransformer;
    public static final IoToMainTransformer mainThreadSchedulers = singleTransformer;
    public static final IoToMainTransformer ioToMainThread = singleTransformer;
    public static final IoToMainTransformer ioToMainThreadSchedulers = singleTransformer;
    public static final IoToMainTransformer toMainThread = singleTransformer;
    public static final IoToMainTransformer loadScheduler = singleTransformer;
    public static final IoToMainTransformer TRANSFORMER = singleTransformer;
    public static final IoToMainTransformer DEFAULT = singleTransformer;
    public static final IoToMainTransformer MAYBE = singleTransformer;
    public static final IoToMainTransformer maybe = singleTransformer;
    public static final IoToMainTransformer maybeTransformer = singleTransformer;
    public static final IoToMainTransformer COMPLETABLE = singleTransformer;
    public static final IoToMainTransformer completable = singleTransformer;
    public static final IoToMainTransformer completableTransformer = singleTransformer;
    public static final IoToMainTransformer completableToMainThread = singleTransformer;
    public static final IoToMainTransformer completableSchedulers = singleTransformer;
    public static final IoToMainTransformer forCompletable = singleTransformer;
    public static final IoToMainTransformer ioCompletableScheduler = singleTransformer;
    public static final IoToMainTransformer commandScheduler = singleTransformer;
    public static final IoToMainTransformer observableTransformer = singleTransformer;
    public static final IoToMainTransformer observableSchedulers = singleTransformer;
    public static final IoToMainTransformer applyObservableSchedulers = singleTransformer;
    public static final IoToMainTransformer streamSchedulers = singleTransformer;
    public static final IoToMainTransformer EVENTS = singleTransformer;
    public static final IoToMainTransformer PAGING = singleTransformer;

    /**
     * The private constructor means no instances are made, and everything here is used statically.
     */
    private SchedulerProvider() {
    }

    public static Scheduler io() {
        return io;
    }

    public static Scheduler ui() {
        return main;
    }

    public static Scheduler mainThread() {
        return main;
    }

    /**
     * get() returns the main thread scheduler.
     */
    public static Scheduler get() {
        return main;
    }

    /** The same transformer, typed for the stream it is given to. */
    @SuppressWarnings("unchecked")
    public static <T> IoToMainTransformer<T> ioToMainThreadSchedulers() {
        // The transformer keeps no state of its own, so the one raw instance can be returned as
        // IoToMainTransformer<T> for whatever T the caller needs.
        return singleTransformer;
    }

    /**
     * The Completable form has no element type, so that interface takes no T.
     */
    public static final class IoToMainTransformer<T> implements SingleTransformer<T, T>, ObservableTransformer<T, T>,
            MaybeTransformer<T, T>, FlowableTransformer<T, T>, CompletableTransformer {
        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            // subscribeOn(io) makes the subscription and the upstream work run on the io pool.
            // observeOn(main) then hands each result and error to the main thread, where views may
            // be touched. Without observeOn, the downstream would run on an io thread.
            return upstream.subscribeOn(io).observeOn(main);
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(io).observeOn(main);
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            return upstream.subscribeOn(io).observeOn(main);
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            // For Flowable, observeOn buffers up to Flowable.bufferSize() items while the main
            // thread catches up, and it keeps backpressure towards the upstream.
            return upstream.subscribeOn(io).observeOn(main);
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            // A Completable only signals completion or an error, and both arrive on the main
            // thread.
            return upstream.subscribeOn(io).observeOn(main);
        }
    }
}
