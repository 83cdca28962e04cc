/*
 * Reads and writes a view's transition alpha as a transition property. If the platform lacks the
 * transition alpha methods, the first NoSuchMethodError clears a static flag, and from then on
 * every instance uses plain alpha instead. The start and end hooks do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class TransitionAlphaProperty extends TransitionProperty {

    /**
     * Static and never set back to true, so one failed call switches all instances to plain alpha
     * for the rest of the process.
     */
    public static boolean useTransitionAlpha = true;

    @Override
    @SuppressLint("NewApi")
    public float get(View view) {
        if (useTransitionAlpha) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError ex) {
                // Falls through to getAlpha so this call still returns a value.
                useTransitionAlpha = false;
            }
        }
        return view.getAlpha();
    }

    @Override
    public void onStart(View view) {
    }

    @Override
    public void onEnd(View view) {

    }

    @SuppressLint("NewApi")
    @Override
    public void set(View view, float alpha) {
        if (useTransitionAlpha) {
            try {
                view.setTransitionAlpha(alpha);
                // Returns early so plain alpha is left unchanged once transition alpha was set.
                return;
            } catch (NoSuchMethodError ex) {
                useTransitionAlpha = false;
            }
        }
        view.setAlpha(alpha);
    }
}
