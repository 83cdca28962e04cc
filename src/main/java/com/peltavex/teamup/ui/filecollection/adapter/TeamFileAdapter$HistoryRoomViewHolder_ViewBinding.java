/*
 * Binds the chat-room history holder's profile image, title and time views when ButterKnife.bind
 * runs in BaseViewHolder. Each id must exist in the room layout with the matching type,
 * JRCircleImageView or TextView, or the lookup throws an error naming the quoted field.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;


public class TeamFileAdapter$HistoryRoomViewHolder_ViewBinding implements Unbinder {

    public TeamFileAdapter$HistoryRoomViewHolder_ViewBinding(
        TeamFileAdapter.HistoryRoomViewHolder target, View source) {
        target.image = Utils
            .findRequiredViewAsType(source, R.id.chat_room_history_profile_image_view, "field 'image'",
                JRCircleImageView.class);
        target.name = Utils
            .findRequiredViewAsType(source, R.id.chat_room_history_title_text_view, "field 'name'",
                TextView.class);
        target.time = Utils
            .findRequiredViewAsType(source, R.id.chat_room_history_time_text_view, "field 'time'",
                TextView.class);
    }

    @Override
    public void unbind() {
    }
}
