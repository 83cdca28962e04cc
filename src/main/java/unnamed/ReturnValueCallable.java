package unnamed;

import java.util.concurrent.Callable;

/**
 * Returns the value given at construction on every call and does no other work.
 */
public final class ReturnValueCallable implements Callable {
    public final FeedDetailItem value;

    public ReturnValueCallable(final FeedDetailItem value) {
        this.value = value;
    }

    @Override
    public final Object call() {
        return this.value;
    }
}
