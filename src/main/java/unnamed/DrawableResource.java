/*
 * Resource wrapper for a non-null Drawable: initialize asks the bitmap, or a GIF's first frame, to
 * prepare for drawing ahead of time, and get hands out a fresh copy built from the drawable's
 * constant state.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {

    public final T drawable;

    public DrawableResource(T drawable) {
        Preconditions.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public void initialize() {
        final Drawable current = drawable;
        if (current instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (current instanceof GifDrawable) {
            ((GifDrawable) current).getFirstFrame().prepareToDraw();
        }
    }

    @Override
    public Object get() {
        final Drawable.ConstantState constantState = this.drawable.getConstantState();
        // Without a constant state the wrapped drawable itself is returned, so callers share its
        // state.
        if (constantState == null) {
            return drawable;
        } else {
            return constantState.newDrawable();
        }
    }
}
