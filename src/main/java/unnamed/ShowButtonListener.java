/*
 * Puts the image screen's button bar at its offset when an animation starts, and returns it to its
 * place when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.peltavex.teamup.ui.image.ImageDetailViewActivity;

/**
 * Runs the button bar's show animation from below back to its place.
 */
public class ShowButtonListener extends AnimatorListenerAdapter {
    public final ImageDetailViewActivity activity;

    public ShowButtonListener(ImageDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Every start resets the bar to buttonLayoutOffset, so each show begins from the same
        // place.
        activity.buttonLayout.setTranslationY(activity.buttonLayoutOffset);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Ending at zero leaves the bar in its own place.
        activity.buttonLayout.setTranslationY(0);
    }
}
