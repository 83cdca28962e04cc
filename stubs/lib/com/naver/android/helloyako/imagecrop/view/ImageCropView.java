/*
 * Stand-in for com.naver.android.helloyako.imagecrop.view.ImageCropView (image crop library, not
 * served). A working crop view: it shows a bitmap under a crop frame of the aspect ratio B:C, lets
 * the user move (drag) and zoom (pinch) the image under the frame, and exposes what the crop screen
 * reads to cut the framed part out. Only the members the app calls, under the names it calls them:
 *   B, C  crop aspect ratio (width, height)      D  that ratio as a float (B / C)
 *   v     the base matrix is to be fitted again  h  base matrix (fits the image to the frame)
 *   z     crop frame, in view coordinates        P  user zoom on top of the base matrix (1 = none)
 *   e()   the matrix the image is drawn with     p(float) zoom to that user zoom, about the frame
 *   h()   scale of the base matrix               c(Matrix) image bounds under that base matrix and the user's moves
 */
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.CropBitmapDrawable;

public class ImageCropView extends ImageView {

    private static final float MAX_ZOOM = 4.0F;

    public int B = 1;
    public int C = 1;
    public float D = 1.0F;
    public boolean v = true;
    public Matrix h = new Matrix();
    public final RectF z = new RectF();
    public float P = 1.0F;

    /** The user's moves and zoom, applied after the base matrix. */
    private final Matrix supp = new Matrix();
    private final Matrix display = new Matrix();
    private final Paint shade = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        shade.setColor(0x99000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(P * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageDrawable(bitmap == null ? null : new CropBitmapDrawable(getResources(), bitmap));
        supp.reset();
        P = 1.0F;
        v = true;
        fit();
    }

    /** The matrix the image is drawn with: the base matrix, then the user's moves and zoom. */
    public Matrix e() {
        display.set(h);
        display.postConcat(supp);
        return display;
    }

    /** Zooms to the given user zoom about the centre of the crop frame. */
    public void p(float zoom) {
        zoom(zoom, z.centerX(), z.centerY());
    }

    /** The scale of the base matrix. */
    public float h() {
        float[] values = new float[9];
        h.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The image's bounds in view coordinates, drawn with the given base matrix and the user's moves. */
    public RectF c(Matrix base) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF();
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix m = new Matrix(base);
        m.postConcat(supp);
        m.mapRect(rect);
        return rect;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            v = true;
        }
        fit();
    }

    /** Places the crop frame in the view and fits the base matrix so that the image covers it. */
    private void fit() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (!v || drawable == null || width == 0 || height == 0) {
            return;
        }
        float ratio = C == 0 ? D : (float) B / C;
        float margin = 16 * getResources().getDisplayMetrics().density;
        float frameWidth = Math.max(1, width - 2 * margin);
        float frameHeight = frameWidth / ratio;
        if (frameHeight > height - 2 * margin) {
            frameHeight = Math.max(1, height - 2 * margin);
            frameWidth = frameHeight * ratio;
        }
        z.set((width - frameWidth) / 2, (height - frameHeight) / 2,
                (width + frameWidth) / 2, (height + frameHeight) / 2);

        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        float scale = Math.max(z.width() / imageWidth, z.height() / imageHeight);
        h.reset();
        h.postScale(scale, scale);
        h.postTranslate(z.centerX() - imageWidth * scale / 2, z.centerY() - imageHeight * scale / 2);
        supp.reset();
        P = 1.0F;
        v = false;
        setImageMatrix(e());
        invalidate();
    }

    private void zoom(float zoom, float focusX, float focusY) {
        float target = Math.max(1.0F, Math.min(MAX_ZOOM, zoom));
        supp.postScale(target / P, target / P, focusX, focusY);
        P = target;
        keepFrameCovered();
    }

    /** Moves the image back so that it covers the whole crop frame. */
    private void keepFrameCovered() {
        RectF image = c(h);
        float dx = 0;
        float dy = 0;
        if (image.left > z.left) {
            dx = z.left - image.left;
        } else if (image.right < z.right) {
            dx = z.right - image.right;
        }
        if (image.top > z.top) {
            dy = z.top - image.top;
        } else if (image.bottom < z.bottom) {
            dy = z.bottom - image.bottom;
        }
        supp.postTranslate(dx, dy);
        setImageMatrix(e());
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    supp.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (z.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), z.top, shade);
        canvas.drawRect(0, z.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, z.top, z.left, z.bottom, shade);
        canvas.drawRect(z.right, z.top, getWidth(), z.bottom, shade);
        canvas.drawRect(z, frame);
    }
}
