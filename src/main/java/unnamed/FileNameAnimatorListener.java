/*
 * Animator listener for the image detail screen's file name bar: when the animation starts it
 * lifts the bar up by the activity's fileNameLayoutOffset, and when it ends it puts the bar back
 * at 0 and marks the controls visible.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.peltavex.teamup.ui.image.ImageDetailViewActivity;

public class FileNameAnimatorListener extends AnimatorListenerAdapter {
   public final ImageDetailViewActivity activity;

   public FileNameAnimatorListener(ImageDetailViewActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      activity.fileNameLayout.setTranslationY(0);
      activity.controlsVisible = true;
   }

   @Override
   public void onAnimationStart(Animator animation) {
      super.onAnimationStart(animation);
      // Negative translation: the bar starts fileNameLayoutOffset pixels above its resting place.
      activity.fileNameLayout.setTranslationY(-activity.fileNameLayoutOffset);
   }
}
