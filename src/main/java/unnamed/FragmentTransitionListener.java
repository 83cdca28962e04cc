/*
 * Runs when a fragment's animator ends. It ends the container's transition for the view and clears
 * the fragment's animator. If the view has already left its container, it then passes the fragment
 * and signal to the FragmentManager callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager$d;

public class FragmentTransitionListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final Fragment fragment;
    public final gj.a callback;

    public FragmentTransitionListener(ViewGroup viewGroup, View view, Fragment fragment, gj.a callback, vd signal) {
        this.container = viewGroup;
        this.view = view;
        this.fragment = fragment;
        this.callback = callback;
        this.signal = signal;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.container.endViewTransition(this.view);
        Animator runningAnimator = this.fragment.getAnimator();
        // The animator is read before it is cleared, so the check below still sees whether one was
        // running.
        this.fragment.setAnimator(null);
        // indexOfChild returns -1 for a view that is no longer a child, so the callback fires only
        // after the view was removed.
        if (runningAnimator != null && this.container.indexOfChild(this.view) < 0) {
            ((FragmentManager$d) this.callback).a(this.fragment, this.signal);
        }
    }

    public final vd signal;
}
