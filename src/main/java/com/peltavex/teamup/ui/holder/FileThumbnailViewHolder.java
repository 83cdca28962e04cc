/*
 * View holder whose protected no-argument constructor passes null for both BaseViewHolder
 * constructor arguments.
 */
package com.peltavex.teamup.ui.holder;


public class FileThumbnailViewHolder extends BaseViewHolder {

    protected FileThumbnailViewHolder() {
        super(null, null);
    }
}
