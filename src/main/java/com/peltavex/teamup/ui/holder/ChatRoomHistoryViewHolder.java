/*
 * View holder whose protected no-argument constructor passes null for both BaseViewHolder
 * constructor arguments.
 */
package com.peltavex.teamup.ui.holder;


public class ChatRoomHistoryViewHolder extends BaseViewHolder {

    protected ChatRoomHistoryViewHolder() {
        super(null, null);
    }
}
