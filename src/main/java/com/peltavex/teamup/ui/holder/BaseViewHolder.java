package com.peltavex.teamup.ui.holder;

import android.content.Context;
import android.view.View;

/**
 * Base of the list-row holders in this package: the context and the row view they were made for.
 */
public abstract class BaseViewHolder {
    public final Context context;
    public final View itemView;

    protected BaseViewHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }
}
