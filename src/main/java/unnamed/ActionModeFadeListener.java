/*
 * Drives a fade animation on the delegate's t view. At start, it sets t to VISIBLE (0), sends
 * accessibility event 32 (TYPE_WINDOW_STATE_CHANGED) and asks t's parent to reapply insets. At
 * end, it sets t's alpha to 1, calls d(null) on the delegate's w and then clears w.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

public class ActionModeFadeListener extends ViewAnimatorListenerBase {
    public final AppCompatDelegateImpl delegate;

    public ActionModeFadeListener(AppCompatDelegateImpl delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void onAnimationEnd(View view) {
        this.delegate.t.setAlpha(1.0f);
        this.delegate.w.d(null);
        this.delegate.w = null;
    }

    @Override
    public void onAnimationStart(View view) {
        this.delegate.t.setVisibility(0);
        this.delegate.t.sendAccessibilityEvent(32);
        if (this.delegate.t.getParent() instanceof View) {
            // Insets can only be requested on a View, so a parent that is not a View is skipped.
            ViewSupport.requestApplyInsets((View) this.delegate.t.getParent());
        }
    }
}
