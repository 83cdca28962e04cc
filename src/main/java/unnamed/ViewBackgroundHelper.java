/*
 * Keeps the background tint state of one View and applies it to the view's current background
 * drawable. There are three TintInfo slots: one looked up from the background resource id, one set
 * by callers through the tint list and mode setters, and a scratch slot. Every setter updates its
 * slot and then calls applySupportBackgroundTint, which picks one tint and hands it to x7.f
 * together with the view's drawable state. loadFromAttributes fills the same state from style
 * attributes.
 */
package unnamed;

import androidx.appcompat.widget.TintInfo;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ViewBackgroundHelper {
    /**
     * The tint drawableManager.d found for backgroundResId. It is null when none was found, after
     * reset, or before any lookup.
     */
    public TintInfo internalBackgroundTint;
    /**
     * Set by setBackgroundTintList and setBackgroundTintMode and never cleared in this class. In
     * applySupportBackgroundTint it wins over internalBackgroundTint.
     */
    public TintInfo backgroundTint;
    /**
     * Scratch TintInfo reused by applySupportBackgroundTint so that each call avoids a new
     * allocation. Its contents are reset at the start of each use.
     */
    public TintInfo tmpBackgroundTint;
    /**
     * -1 means no background resource is recorded. reset restores this value.
     */
    public int backgroundResId = -1;
    public final View view;
    public final x7 drawableManager;

    public ViewBackgroundHelper(View view) {
        this.view = view;
        this.drawableManager = x7.a();
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = this.view.getContext();
        int[] styleable = d5.A;
        // Attributes are read from d5.A. Indices 0, 1 and 2 below are positions in that array.
        k9 tintArray = k9.r(context, attrs, styleable, defStyleAttr, 0);
        View targetView = this.view;
        nf.Z(targetView, targetView.getContext(), d5.A, attrs, tintArray.b, defStyleAttr, 0);

        try {
            // Index 0 is the resource id, with default -1. Its tint replaces the internal tint
            // only when the lookup finds one, so a null lookup leaves an earlier internal tint in
            // place.
            if (tintArray.p(0)) {
                this.backgroundResId = tintArray.m(0, -1);
                ColorStateList tint = this.drawableManager.d(this.view.getContext(), this.backgroundResId);
                if (tint != null) {
                    this.setInternalBackgroundTint(tint);
                }
            }

            if (tintArray.p(1)) {
                // The tint list from index 1 goes onto the View itself, not into backgroundTint.
                this.view.setBackgroundTintList(tintArray.c(1));
                // API 21 does not refresh the background after a tint change
                if (Build.VERSION.SDK_INT == 21) {
                    Drawable background = this.view.getBackground();
                    boolean hasTint = this.view.getBackgroundTintList() != null || this.view.getBackgroundTintMode() != null;
                    if (background != null && hasTint) {
                        if (background.isStateful()) {
                            background.setState(this.view.getDrawableState());
                        }

                        this.view.setBackground(background);
                    }
                }
            }

            if (tintArray.p(2)) {
                // Index 2 is read as an int with default -1 and converted by r8.d with null as the
                // fallback.
                this.view.setBackgroundTintMode(r8.d(tintArray.j(2, -1), null));
                if (Build.VERSION.SDK_INT == 21) {
                    Drawable background = this.view.getBackground();
                    boolean hasTint = this.view.getBackgroundTintList() != null || this.view.getBackgroundTintMode() != null;
                    if (background != null && hasTint) {
                        if (background.isStateful()) {
                            background.setState(this.view.getDrawableState());
                        }

                        this.view.setBackground(background);
                    }
                }
            }
        } finally {
            // The finally block makes the recycle call run even when a lookup above throws.
            tintArray.b.recycle();
        }

    }

    public void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        // With no drawableManager the tint is null, which clears internalBackgroundTint.
        this.setInternalBackgroundTint(this.drawableManager != null ? this.drawableManager.d(this.view.getContext(), resId) : null);
        this.applySupportBackgroundTint();
    }

    public void reset() {
        this.backgroundResId = -1;
        this.setInternalBackgroundTint(null);
        this.applySupportBackgroundTint();
    }

    /**
     * Null drops the internal tint. Non-null reuses the existing TintInfo and sets mHasTintList.
     * Either way the background is re-tinted at once.
     */
    public void setInternalBackgroundTint(ColorStateList tint) {
        if (tint != null) {
            if (this.internalBackgroundTint == null) {
                this.internalBackgroundTint = new TintInfo();
            }

            TintInfo tintInfo = this.internalBackgroundTint;
            tintInfo.mTintList = tint;
            tintInfo.mHasTintList = true;
        } else {
            this.internalBackgroundTint = null;
        }

        this.applySupportBackgroundTint();
    }

    public void setBackgroundTintList(ColorStateList tint) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new TintInfo();
        }

        TintInfo tintInfo = this.backgroundTint;
        // A null list is still stored with mHasTintList true. It then counts as an explicit
        // setting and still keeps backgroundTint ahead of the internal tint.
        tintInfo.mTintList = tint;
        tintInfo.mHasTintList = true;
        this.applySupportBackgroundTint();
    }

    public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new TintInfo();
        }

        TintInfo tintInfo = this.backgroundTint;
        // Only the mode changes. Any tint list set earlier stays in the same TintInfo.
        tintInfo.mTintMode = tintMode;
        tintInfo.mHasTintMode = true;
        this.applySupportBackgroundTint();
    }

    public ColorStateList getSupportBackgroundTintList() {
        // Null until one of the two tint setters has run.
        return this.backgroundTint != null ? this.backgroundTint.mTintList : null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return this.backgroundTint != null ? this.backgroundTint.mTintMode : null;
    }

    public void applySupportBackgroundTint() {
        Drawable background = this.view.getBackground();
        // With no background drawable, nothing is tinted.
        if (background != null) {
            // The view-tint path is taken on API 21 always, above 21 only when an internal tint
            // exists, and below 21 never. Example: on API 28 with internalBackgroundTint null the
            // flag is false, and the code drops to the caller or internal tint below.
            boolean useFrameworkTint = Build.VERSION.SDK_INT > 21 ? this.internalBackgroundTint != null : Build.VERSION.SDK_INT == 21;
            if (useFrameworkTint) {
                if (this.tmpBackgroundTint == null) {
                    this.tmpBackgroundTint = new TintInfo();
                }

                TintInfo info = this.tmpBackgroundTint;
                // Cleared first so that values from an earlier call cannot carry over.
                info.mTintList = null;
                info.mHasTintList = false;
                info.mTintMode = null;
                info.mHasTintMode = false;
                ColorStateList tintList = nf.l(this.view);
                if (tintList != null) {
                    info.mHasTintList = true;
                    info.mTintList = tintList;
                }

                PorterDuff.Mode tintMode = this.view.getBackgroundTintMode();
                if (tintMode != null) {
                    info.mHasTintMode = true;
                    info.mTintMode = tintMode;
                }

                // If the view has its own tint list or mode, that tint is applied and the method
                // returns, so backgroundTint and internalBackgroundTint are skipped.
                if (info.mHasTintList || info.mHasTintMode) {
                    x7.f(background, info, this.view.getDrawableState());
                    return;
                }
            }

            // Otherwise backgroundTint takes precedence over internalBackgroundTint. With neither
            // set, the drawable is left as it is.
            if (this.backgroundTint != null) {
                x7.f(background, this.backgroundTint, this.view.getDrawableState());
            } else if (this.internalBackgroundTint != null) {
                x7.f(background, this.internalBackgroundTint, this.view.getDrawableState());
            }

        }
    }
}
