package com.peltavex.teamup.ui.holder;

import unnamed.BaseViewHolder;

/**
 * Constructed only with null context and view; it binds no views.
 */
public class ChatRoomHistoryViewHolder extends BaseViewHolder {

    protected ChatRoomHistoryViewHolder() {
        super(null, null);
    }
}
