/*
 * Runs a deferred show step on an AppCompatDelegateImpl. It calls showAtLocation on the delegate's
 * u field with its t field, then calls x(). When L() is true, t starts at alpha 0 and an animator
 * from nf.a is stored in delegate.w with a listener. Otherwise t is made fully opaque and visible
 * at once.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

public class ShowPopupRunnable implements Runnable {
    public final AppCompatDelegateImpl delegate;

    public ShowPopupRunnable(AppCompatDelegateImpl appCompatDelegateImpl) {
        this.delegate = appCompatDelegateImpl;
    }

    @Override
    public void run() {
        this.delegate.u.showAtLocation(this.delegate.t, 55, 0, 0);
        this.delegate.x();

        if (this.delegate.L()) {
            this.delegate.t.setAlpha(0.0f);

            AppCompatDelegateImpl appCompatDelegateImpl = this.delegate;
            wf animate = nf.a(appCompatDelegateImpl.t);
            animate.a(1.0f);
            appCompatDelegateImpl.w = animate;
            wf animator = this.delegate.w;
            yf listener = new yf() {

                @Override
                public void b(View view) {
                    // In b, the listener restores full alpha, calls d(null) on the animator and
                    // clears delegate.w.
                    delegate.t.setAlpha(1.0f);
                    delegate.w.d(null);
                    delegate.w = null;
                }

                @Override
                public void c(View view) {
                    delegate.t.setVisibility(View.VISIBLE);
                }
            };
            // The listener is attached only while the animator's a reference still yields a view.
            View view = animator.a.get();
            if (view != null) {
                animator.e(view, listener);
            }
        } else {
            this.delegate.t.setAlpha(1.0f);
            this.delegate.t.setVisibility(View.VISIBLE);
        }
    }
}
