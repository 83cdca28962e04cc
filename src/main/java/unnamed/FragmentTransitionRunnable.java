/*
 * Delays a fragment transition callback so it can be posted as a Runnable; on run, it passes the
 * stored fragment and arguments to the callback's a method.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager$d;

public class FragmentTransitionRunnable implements Runnable {
   public final TransitionHelper.TransitionCallback transition;
   public final Fragment fragment;
   public final TransitionArgs callbackArg;
   public FragmentTransitionRunnable(TransitionHelper.TransitionCallback transition, Fragment fragment, TransitionArgs callbackArg) {
      this.transition = transition;
      this.fragment = fragment;
      this.callbackArg = callbackArg;
   }

   /**
    * The cast throws ClassCastException if the callback is not a FragmentManager$d.
    */
   @Override
   public void run() {
      ((FragmentManager$d) transition).a(fragment, callbackArg);
   }
}
