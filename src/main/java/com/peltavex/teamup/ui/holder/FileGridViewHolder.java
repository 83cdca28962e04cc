package com.peltavex.teamup.ui.holder;

import unnamed.BaseViewHolder;

/**
 * Constructed only with null context and view; it binds no views.
 */
public class FileGridViewHolder extends BaseViewHolder {

    protected FileGridViewHolder() {
        super(null, null);
    }
}
