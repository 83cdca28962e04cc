package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.peltavex.teamup.ui.image.ImageDetailViewActivity;

/**
 * Ends the file name bar's hide animation: the bar stays moved up out of sight and the controls
 * count as hidden.
 */
public class HideFileNameListener extends AnimatorListenerAdapter {
    public final ImageDetailViewActivity activity;

    public HideFileNameListener(ImageDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.fileNameLayout.setTranslationY(-activity.fileNameLayoutOffset);
        activity.controlsVisible = false;
    }
}
