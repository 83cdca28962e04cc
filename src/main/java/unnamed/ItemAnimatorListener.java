/*
 * Cleans up after an item view's animation: when it ends, the listener detaches itself, restores
 * full alpha and zero translation on the view, then passes holder.b to the recycler adapter's
 * calls.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final View itemView;
    public final im.a holder;
    public final im recyclerAdapter;

    public ItemAnimatorListener(im recyclerAdapter, im.a holder, ViewPropertyAnimator animator, View itemView) {
        this.recyclerAdapter = recyclerAdapter;
        this.holder = holder;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing the listener first keeps later animations on the same view's animator from
        // calling this end handler again.
        animator.setListener(null);
        itemView.setAlpha(1);
        itemView.setTranslationX(0);
        itemView.setTranslationY(0);
        recyclerAdapter.d(holder.b);
        recyclerAdapter.r.remove(holder.b);
        recyclerAdapter.l();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing happens when the animation starts.
    }
}
