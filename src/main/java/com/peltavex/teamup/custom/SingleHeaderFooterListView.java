/*
 * A ListView that allows at most one header and one footer. Each boolean flag records whether one
 * is attached, add calls are ignored while it is set, and the remove calls clear it.
 */
package com.peltavex.teamup.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SingleHeaderFooterListView extends ListView {

    public boolean hasHeader = false;
    public boolean hasFooter = false;

    public SingleHeaderFooterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addFooterView(View view) {
        if (!hasFooter) {
            super.addFooterView(view);
            hasFooter = true;
        }
    }

    @Override
    public void addHeaderView(View view) {
        if (!hasHeader) {
            // The one-argument form adds the header with no data and makes it unselectable, unlike
            // the footer.
            super.addHeaderView(view, null, false);
            hasHeader = true;
        }
    }

    @Override
    public boolean removeFooterView(View view) {
        boolean success = false;

        if (hasFooter) {
            // The flag is cleared before the removal and whatever the result, so a later
            // addFooterView is accepted even if this view was not the attached footer.
            hasFooter = false;
            success = super.removeFooterView(view);
        }

        return success;
    }

    @Override
    public boolean removeHeaderView(View view) {
        boolean success = false;

        if (hasHeader) {
            // The flag is cleared whatever the removal returns, the same as for the footer.
            hasHeader = false;
            success = super.removeHeaderView(view);
        }

        return success;
    }

    @Override
    public void addFooterView(View view, Object data, boolean isSelectable) {
        if (!hasFooter) {
            super.addFooterView(view, data, isSelectable);
            hasFooter = true;
        }
    }

    @Override
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        if (!hasHeader) {
            super.addHeaderView(view, data, isSelectable);
            hasHeader = true;
        }
    }
}
