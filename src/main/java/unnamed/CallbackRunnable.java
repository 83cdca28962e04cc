/*
 * Adapts a TaskHost.Callback to a Runnable, so running it calls onComplete.
 */
package unnamed;

public class CallbackRunnable implements Runnable {
    public final TaskHost.Callback callback;

    public CallbackRunnable(TaskHost taskHost, TaskHost.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
