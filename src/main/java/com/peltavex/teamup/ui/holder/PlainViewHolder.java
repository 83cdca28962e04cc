/*
 * View holder whose protected no-argument constructor passes null for both BaseViewHolder
 * constructor arguments.
 */
package com.peltavex.teamup.ui.holder;


public class PlainViewHolder extends BaseViewHolder  {

    protected PlainViewHolder() {
        super(null, null);
    }
}
