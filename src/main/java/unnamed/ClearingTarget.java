/*
 * Drops a loaded resource right away: onResourceReady posts this target to a shared main-looper
 * handler, which then asks its RequestManager to clear it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ClearingTarget<Z> extends CustomTarget<Z> {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override // android.os.Handler.Callback
        public final boolean handleMessage(Message message) {
            // Only what == 1 is handled, and returning false leaves any other message to the
            // Handler's own handling.
            if (message.what != 1) {
                return false;
            }
            ClearingTarget target = (ClearingTarget) message.obj;
            target.requestManager.clear(target);
            return true;
        }
    });
    public final RequestManager requestManager;

    public ClearingTarget(RequestManager requestManager2, int width, int height) {
        super(width, height);
        this.requestManager = requestManager2;
    }

    @Override
    public void h(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        // Posting defers the clear until the main looper runs the message, after onResourceReady
        // has returned.
        mainHandler.obtainMessage(1, this).sendToTarget();
    }
}
