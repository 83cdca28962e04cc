/*
 * Sets up RxJava's standard schedulers once, when this class is first loaded. Each one except the
 * trampoline is built lazily inside its own holder class and reached through a Callable handed to
 * RxJavaPlugins, so a registered init handler can supply a different scheduler before the default
 * is ever created. The single, computation and new-thread results are kept in the static fields
 * below.
 */
package unnamed;

import java.util.concurrent.Callable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.plugins.RxJavaPlugins;

public final class Schedulers {
    /**
     * Result of the plugin init, which may be a handler's replacement rather than
     * SingleHolder.instance.
     */
    public static final Scheduler singleScheduler;

    public static final Scheduler computationScheduler;

    public static final Scheduler trampolineScheduler;

    public static final Scheduler newThreadScheduler;

    static {
        IoCallable ioCallable = new IoCallable();
        // Rejects a null Callable with this message before it reaches the plugin.
        ObjectHelper.requireNonNull(ioCallable, "Scheduler Callable can't be null");
        RxJavaPlugins.initIoScheduler(ioCallable);

        SingleCallable singleCallable = new SingleCallable();
        ObjectHelper.requireNonNull(singleCallable, "Scheduler Callable can't be null");
        singleScheduler = RxJavaPlugins.initSingleScheduler(
                singleCallable
        );

        ComputationCallable computationCallable = new ComputationCallable();
        ObjectHelper.requireNonNull(computationCallable, "Scheduler Callable can't be null");
        computationScheduler = RxJavaPlugins.initComputationScheduler(
                computationCallable
        );

        // Trampoline work runs on the calling thread, so the shared instance is used directly with
        // no init hook.
        trampolineScheduler = TrampolineScheduler.instance();

        NewThreadCallable newThreadCallable = new NewThreadCallable();
        ObjectHelper.requireNonNull(newThreadCallable, "Scheduler Callable can't be null");
        newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(
                newThreadCallable
        );
    }

    /**
     * Calling this is the first touch of SingleHolder, which is what actually creates the
     * scheduler.
     */
    public static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.instance;
        }
    }

    /**
     * Holder idiom: the JVM initializes this class, and so builds the SingleScheduler, only on
     * first access and exactly once even if threads race; the other holders below work the same
     * way.
     */
    public static final class SingleHolder {
        public static final Scheduler instance = new SingleScheduler();
    }

    public static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.instance;
        }
    }

    public static final class IoHolder {
        public static final Scheduler instance = new IoScheduler();
    }


    public static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.instance;
        }
    }

    public static final class ComputationHolder {
        public static final Scheduler instance = new ComputationScheduler();
    }

    public static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.instance;
        }
    }

    public static final class NewThreadHolder {
        public static final Scheduler instance = new NewThreadScheduler();
    }
}
