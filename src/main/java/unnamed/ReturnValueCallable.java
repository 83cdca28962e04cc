/*
 * Callable that returns the FeedDetail given at construction, unchanged, on every call.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ReturnValueCallable implements Callable {
    public final FeedDetail value;

    public ReturnValueCallable(final FeedDetail value) {
        this.value = value;
    }

    @Override
    public final Object call() {
        return this.value;
    }
}
