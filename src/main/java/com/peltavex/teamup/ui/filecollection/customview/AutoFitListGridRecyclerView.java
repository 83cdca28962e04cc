/*
 * Shows items either as rows or as a grid whose column count is worked out from the measured
 * width. applyDisplayMode swaps the layout manager and adds or removes the requested decorations.
 * It runs on each setDisplayMode call and again when the view is attached. onMeasure then corrects
 * the grid's span count once the real width is known.
 */
package com.peltavex.teamup.ui.filecollection.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that switches between rows (LIST) and a grid (GIRD) whose column count fits the width,
 * one column per 100dp. The requested decorations, such as row dividers, are drawn in the list
 * only.
 */
public class AutoFitListGridRecyclerView extends RecyclerView {

    public enum DisplayMode {
        LIST,
        GIRD
    }

    /**
     * Read only when applyDisplayMode runs, so changes show after the next setDisplayMode call or
     * attach.
     */
    public final List<ItemDecoration> requestedDecorations = new ArrayList<>();
    /**
     * Records which decorations this view added, so the next switch removes exactly those and none
     * twice.
     */
    private final List<ItemDecoration> appliedDecorations = new ArrayList<>();
    private final int columnWidth;
    private DisplayMode displayMode = DisplayMode.LIST;

    public AutoFitListGridRecyclerView(Context context) {
        this(context, null);
    }

    public AutoFitListGridRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitListGridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 100dp in pixels: at density 3.0 this gives 300.
        columnWidth = Math.round(100 * context.getResources().getDisplayMetrics().density);
        // Starts as a plain list with no decorations until attach or setDisplayMode applies the
        // mode.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        applyDisplayMode();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyDisplayMode();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The grid is created with getWidth(), which is 0 before layout, so the span is corrected
        // on every measure.
        if (getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) getLayoutManager()).setSpanCount(spanCount(getMeasuredWidth()));
        }
    }

    private int spanCount(int width) {
        // 1080px / 300px gives 3 columns, with the remainder dropped; a width of 0 or less, or one
        // narrower than a column, gives 1.
        return width <= 0 ? 1 : Math.max(1, width / columnWidth);
    }

    private void applyDisplayMode() {
        for (ItemDecoration decoration : appliedDecorations) {
            removeItemDecoration(decoration);
        }
        appliedDecorations.clear();
        if (displayMode == DisplayMode.GIRD) {
            // Grid mode gets none of the requested decorations.
            setLayoutManager(new GridLayoutManager(getContext(), spanCount(getWidth())));
        } else {
            setLayoutManager(new LinearLayoutManager(getContext()));
            for (ItemDecoration decoration : requestedDecorations) {
                addItemDecoration(decoration);
                appliedDecorations.add(decoration);
            }
        }
    }
}
