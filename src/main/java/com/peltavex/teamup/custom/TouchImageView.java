/*
 * Draws its image through shown, which is base (the image fitted and centered in the view)
 * followed by zoom (the user's pinches and drags). A pinch, or a drag while zoomed, changes zoom.
 * Then apply rebuilds shown, pulls the image back against the view's edges and writes that
 * correction into zoom too, so the next gesture starts from where the image is drawn. scale
 * follows the pinch factors and stays between 1 and 4. While zoomed, canPanHorizontally tells a
 * parent such as ExtendedViewPager whether a sideways drag still belongs to the image.
 */
package com.peltavex.teamup.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its image in the view and lets the user zoom it with two fingers (up to
 * four times) and move the zoomed image with one. A tap still reaches the click listener.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final RectF bounds = new RectF();
    /**
     * Product of all pinch factors put into zoom; 1 means the fitted size.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so scale stays within 1 to MAX_SCALE: at scale 3 a factor of 2
                // becomes min(2, 4/3), about 1.33, giving 4; at scale 1 a shrinking factor becomes
                // 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // Scroll distances are the previous point minus the new one, so they are
                    // negated to move the image with the finger.
                    zoom.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoom == null) {
            // Called by the super constructor before the fields exist; onSizeChanged fits it later.
            return;
        }
        zoom.reset();
        scale = 1f;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent may not intercept as long as the image can still move sideways;
        // at an edge it gets the drag back.
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(canPanHorizontally(1) || canPanHorizontally(-1));
        }
        return true;
    }

    /** Whether the zoomed image can still move in the direction of dx (positive is left). */
    public boolean canPanHorizontally(int dx) {
        if (scale <= 1f || !imageBounds()) {
            return false;
        }
        // Negative dx needs image hidden left of the view, positive needs image hidden past its
        // right edge.
        return dx < 0 ? bounds.left < 0 : bounds.right > getWidth();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        base.reset();
        // Until the view has a width and the drawable a size, base stays identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && getWidth() > 0) {
            base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private boolean imageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        shown.mapRect(bounds);
        return true;
    }

    /** Shows the fitted image zoomed, kept from sliding away from the view's edges. */
    private void apply() {
        shown.set(base);
        shown.postConcat(zoom);
        if (imageBounds()) {
            float dx = 0;
            float dy = 0;
            // A side no wider than the view is centered, e.g. view 1000, image 600 at left 100
            // gives dx 100; a wider side only has a gap at one edge closed.
            if (bounds.width() <= getWidth()) {
                dx = (getWidth() - bounds.width()) / 2 - bounds.left;
            } else if (bounds.left > 0) {
                dx = -bounds.left;
            } else if (bounds.right < getWidth()) {
                dx = getWidth() - bounds.right;
            }
            if (bounds.height() <= getHeight()) {
                dy = (getHeight() - bounds.height()) / 2 - bounds.top;
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < getHeight()) {
                dy = getHeight() - bounds.bottom;
            }
            // Kept in zoom as well, or the next gesture would start from the unclamped spot and
            // the image would jump.
            zoom.postTranslate(dx, dy);
            shown.postTranslate(dx, dy);
        }
        setImageMatrix(shown);
    }
}
