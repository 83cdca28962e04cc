/*
 * Binding for PlainViewHolder that requires plain_item_title_text_view in the root view to be a
 * TextView; Utils.findRequiredViewAsType throws an IllegalStateException quoting the field text
 * otherwise.
 */
package com.peltavex.teamup.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class PlainViewHolder_ViewBinding implements Unbinder {
    public PlainViewHolder_ViewBinding(PlainViewHolder target, View source) {

        TextView titleTextView = Utils.findRequiredViewAsType(source, R.id.plain_item_title_text_view, "field \'titleTextView\'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
