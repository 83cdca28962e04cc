/*
 * Clips all its drawing, placeholder and image alike, to a rounded rectangle of the view's current
 * size, rebuilt on each draw; setPlaceholderColor redraws with the new fill.
 */
package com.peltavex.teamup.custom.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with rounded corners. Until an image is set, or while it loads, the view is filled
 * with the placeholder color.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float cornerRadius;
    private int placeholderColor = Color.TRANSPARENT;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp in pixels, e.g. 16 at density 2.
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setPlaceholderColor(int color) {
        placeholderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Saved and restored so the clip covers only this view's drawing, not whatever is drawn on
        // the canvas after it.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        // Transparent by default, so with no color set an empty view shows nothing.
        if (getDrawable() == null) {
            canvas.drawColor(placeholderColor);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
