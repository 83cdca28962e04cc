/*
 * A horizontal tab strip for a ViewPager that draws an underline, a sliding indicator under the
 * current tab, and dividers between tabs. The constructor reads the look from XML attributes over
 * dp defaults and builds an inner LinearLayout that holds the tab views added through addTab.
 * PageChangeForwarder records the pager's scroll position and offset, then triggers onDraw, which
 * places the indicator from the current and next tab views' edges. The current position survives
 * recreation through SavedState. The nested provider interfaces describe the adapters that supply
 * tab icons, widths and views.
 */
package com.peltavex.teamup.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.peltavex.teamup.rnc.R;

import java.util.Locale;

import unnamed.StringUtils;
import unnamed.TabStripStyleable;
import unnamed.TeamUpUtils;

public class PagerSlidingTabStrip extends LinearLayout {

    public interface PageWidthProvider {
        int getPageWidth(int index);
    }

    public interface TabViewProvider {
        View getTabView(int position);
        int getTabWidth(int position, boolean isLastTab);
    }

    public interface TabViewFactory {
        View createTabView(int index);
    }

    /** An adapter whose tabs are icons only. */
    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    /** An adapter that inflates each tab's view; its title goes into tab_item_text. */
    public interface TextTabProvider {
        View getTextTabView(int position);
    }

    /**
     * Pager listener that keeps the strip's position fields in step with scrolling and relays
     * every callback to pageChangeListener when one is set.
     */
    public class PageChangeForwarder implements ViewPager.OnPageChangeListener {
        private PageChangeForwarder() {
        }

        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Storing the position and fraction before invalidate() lets the next onDraw slide the
            // indicator. For example, position 1 with offset 0.5 means the pager is halfway
            // between tabs 1 and 2.
            currentPosition = position;
            currentPositionOffset = positionOffset;

            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        public void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * Carries currentPosition through the framework's instance state so the strip can restore the
     * selected tab after recreation.
     */
    public static class SavedState extends BaseSavedState {
        public final static Parcelable.Creator CREATOR = new Parcelable.Creator() {

            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };

        public int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the super state, and the Parcel constructor reads it back in the same
            // order. Changing the order on only one side would corrupt the restored value.
            dest.writeInt(this.currentPosition);
        }

        private SavedState(Parcel in) {
            super(in);
            this.currentPosition = in.readInt();
        }

    }

    /**
     * Index 0 is textSize and index 1 is textColor; the constructor reads the colour through index
     * 1.
     */
    public static final int[] TEXT_ATTRS = {
        android.R.attr.textSize,
        android.R.attr.textColor
    };

    public final PageChangeForwarder internalPageListener;
    public LinearLayout tabsContainer;
    public ViewPager viewPager;

    public Locale currentLocale;

    public ViewPager.OnPageChangeListener pageChangeListener;

    public int tabCount;

    public int currentPosition;
    public float currentPositionOffset;

    public Paint rectPaint;
    public Paint dividerPaint;

    //Default Colors
    public int indicatorColor = getResources().getColor(R.color._2A2E43);
    public int underlineColor = getResources().getColor(R.color._D7D7D7);
    public int dividerColor = 0x1AFFFFFF;

    public boolean shouldExpand = false;
    public boolean textAllCaps = true;

    /**
     * The sizes from here through dividerWidth are in dp until the constructor converts them to
     * pixels.
     */
    public int scrollOffset = 52;
    public int indicatorHeight = 2;
    public int underlineHeight = 1;
    public int dividerPadding = 12;
    public int tabPadding = 24;
    public int dividerWidth = 1;

    public int tabTextSize = 14;
    public int tabTextColor = getResources().getColor(R.color._909495);
    public Typeface tabTypeface = null;
    public int tabTypefaceStyle = Typeface.NORMAL;

    public int tabBackgroundResId = R.drawable.global_selector;
    public int themePrimaryColor = TeamUpUtils.getColorFromAttr(getContext(), R.attr.colorPrimary);
    /** The text colour of the selected plain text tab. */
    public int selectedTabTextColor = themePrimaryColor;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.internalPageListener = new PageChangeForwarder();

        setWillNotDraw(false);

        this.tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(HORIZONTAL);
        // -1 is MATCH_PARENT for both width and height, so the tab row fills the strip.
        tabsContainer.setLayoutParams(new LayoutParams(-1, -1));
        addView(this.tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The dp defaults become pixels before the attributes are read. For example, a
        // scrollOffset of 52 dp at density 2.0 becomes 104 px. Values given in XML then replace
        // these through getDimensionPixelSize, which already returns pixels. tabTextSize is not
        // converted here.
        this.scrollOffset = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.scrollOffset, dm));
        this.indicatorHeight = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.indicatorHeight, dm));
        this.underlineHeight = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.underlineHeight, dm));
        this.dividerPadding = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerPadding, dm));
        this.tabPadding = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.tabPadding, dm));
        this.dividerWidth = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerWidth, dm));

        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        // Falls back to the colour resolved in the field initialiser when the layout sets no
        // textColor.
        this.tabTextColor = a.getColor(1, this.tabTextColor);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, TabStripStyleable.ATTRS);
        this.indicatorColor = a.getColor(2, this.indicatorColor);
        this.underlineColor = a.getColor(9, this.underlineColor);
        this.dividerColor = a.getColor(0, this.dividerColor);
        this.indicatorHeight = a.getDimensionPixelSize(3, this.indicatorHeight);
        this.underlineHeight = a.getDimensionPixelSize(10, this.underlineHeight);
        this.dividerPadding = a.getDimensionPixelSize(1, this.dividerPadding);
        this.tabPadding = a.getDimensionPixelSize(7, this.tabPadding);
        this.tabBackgroundResId = a.getResourceId(6, this.tabBackgroundResId);
        this.shouldExpand = a.getBoolean(5, this.shouldExpand);
        this.scrollOffset = a.getDimensionPixelSize(4, this.scrollOffset);
        this.textAllCaps = a.getBoolean(8, this.textAllCaps);
        a.recycle();

        this.rectPaint = new Paint();
        this.rectPaint.setAntiAlias(true);
        this.rectPaint.setStyle(Paint.Style.FILL);

        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        // Uses dividerWidth after its pixel conversion, so the stroke is sized in pixels.
        this.dividerPaint.setStrokeWidth(this.dividerWidth);

        if (this.currentLocale == null) {
            this.currentLocale = getResources().getConfiguration().locale;
        }
    }

    public final void addTab(int position, View tabView) {
        // Every tab gets the tabBackgroundResId background. The tag holds the position the tab was
        // inserted at.
        tabView.setBackgroundResource(this.tabBackgroundResId);
        tabView.setFocusable(false);
        tabView.setTag(position);
        this.tabsContainer.addView(tabView, position);
    }

    public int getDividerPadding() {
        return this.dividerPadding;
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn in the layout editor or before any tab is counted. The lookups below
        // assume that tabsContainer has a child at currentPosition.
        if ((isInEditMode()) || (this.tabCount == 0)) {
            return;
        }

        int height = getHeight();

        View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        this.rectPaint.setColor(this.underlineColor);
        // The underline spans the full width of the tab row along the bottom edge, and the
        // indicator is then drawn over it.
        canvas.drawRect(0.0F, height - this.underlineHeight, this.tabsContainer.getWidth(), height, this.rectPaint);

        this.rectPaint.setColor(this.indicatorColor);
        // Only while the pager sits between two pages, and never past the last tab, are the
        // indicator edges recomputed from the edges of both tabs and the scroll fraction using
        // StringUtils.lerp.
        if ((this.currentPositionOffset > 0.0F) && (this.currentPosition < this.tabCount - 1)) {
            View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
            float nextTabLeft = nextTab.getLeft();
            float nextTabRight = nextTab.getRight();

            lineLeft = StringUtils.lerp(1.0F, this.currentPositionOffset, lineLeft, this.currentPositionOffset * nextTabLeft);
            lineRight = StringUtils.lerp(1.0F, this.currentPositionOffset, lineRight, this.currentPositionOffset * nextTabRight);
        }

        canvas.drawRect(lineLeft, height - this.indicatorHeight, lineRight, height, this.rectPaint);

        this.dividerPaint.setColor(this.dividerColor);
        // Draws one vertical divider at the right edge of each tab except the last, inset by
        // dividerPadding at the top and bottom. Three tabs give two dividers.
        for (int i = 0; i < this.tabCount - 1; i++) {
            View tab = this.tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), this.dividerPadding, tab.getRight(), height - this.dividerPadding, this.dividerPaint);
        }
    }

    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; any other Parcelable type would fail
        // this cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.currentPosition;
        requestLayout();
    }

    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);

        savedState.currentPosition = this.currentPosition;
        return savedState;
    }

    /**
     * Takes a value in pixels, not dp, and redraws so the dividers pick up the new inset.
     */
    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }

}
