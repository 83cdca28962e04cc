/*
 * View holder whose protected no-argument constructor passes null for both BaseViewHolder
 * constructor arguments.
 */
package com.peltavex.teamup.ui.holder;


public class FileViewHolder extends BaseViewHolder {

    protected FileViewHolder() {
        super(null, null);
    }
}
