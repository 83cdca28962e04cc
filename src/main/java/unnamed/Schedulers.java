package unnamed;

import java.util.concurrent.Callable;

public final class Schedulers {
    public static final Scheduler singleScheduler;

    public static final Scheduler computationScheduler;

    public static final Scheduler trampolineScheduler;

    public static final Scheduler newThreadScheduler;

    static {
        IoCallable ioCallable = new IoCallable();
        ObjectHelper.requireNonNull(ioCallable, "Scheduler Callable can't be null");
        ArrayUtilsKt.initScheduler(ioCallable);

        SingleCallable singleCallable = new SingleCallable();
        ObjectHelper.requireNonNull(singleCallable, "Scheduler Callable can't be null");
        singleScheduler = ArrayUtilsKt.initScheduler(
                singleCallable
        );

        ComputationCallable computationCallable = new ComputationCallable();
        ObjectHelper.requireNonNull(computationCallable, "Scheduler Callable can't be null");
        computationScheduler = ArrayUtilsKt.initScheduler(
                computationCallable
        );

        // The trampoline scheduler is a shared singleton and needs no holder.
        trampolineScheduler = TrampolineScheduler.INSTANCE;

        NewThreadCallable newThreadCallable = new NewThreadCallable();
        ObjectHelper.requireNonNull(newThreadCallable, "Scheduler Callable can't be null");
        newThreadScheduler = ArrayUtilsKt.initScheduler(
                newThreadCallable
        );
    }

    public static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.instance;
        }
    }

    /**
     * The holder pattern relies on the JVM's thread-safe class initialization to build the
     * instance lazily, exactly once.
     */
    public static final class SingleHolder {
        public static final Scheduler instance = new hw4();
    }

    public static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.instance;
        }
    }

    public static final class IoHolder {
        public static final Scheduler instance = new rw4();
    }


    public static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.instance;
        }
    }

    public static final class ComputationHolder {
        public static final Scheduler instance = new jw4();
    }

    public static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.instance;
        }
    }

    public static final class NewThreadHolder {
        public static final Scheduler instance = new kw4();
    }
}
