package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.peltavex.teamup.ui.image.ImageDetailViewActivity;

/**
 * Ends the button bar's hide animation with the bar moved down out of sight.
 */
public class HideButtonListener extends AnimatorListenerAdapter {
    public final ImageDetailViewActivity activity;

    public HideButtonListener(ImageDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.buttonLayout.setTranslationY(activity.buttonLayoutOffset);
    }
}
