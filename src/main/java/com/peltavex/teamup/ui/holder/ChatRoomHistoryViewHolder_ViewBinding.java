/*
 * Binding for ChatRoomHistoryViewHolder that requires chat_room_history_profile_image_view in the
 * root view to be a JRCircleImageView; Utils.findRequiredViewAsType throws an
 * IllegalStateException quoting the field text otherwise.
 */
package com.peltavex.teamup.ui.holder;

import android.view.View;

import butterknife.Unbinder;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class ChatRoomHistoryViewHolder_ViewBinding implements Unbinder {
    public ChatRoomHistoryViewHolder_ViewBinding(ChatRoomHistoryViewHolder target, View source) {

        JRCircleImageView profileImageView = Utils.findRequiredViewAsType(source, R.id.chat_room_history_profile_image_view, "field \'profileImageView\'", JRCircleImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
