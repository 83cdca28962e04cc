/*
 * Binds ShareActivity's views by id onto its public fields and installs debounced click listeners
 * on the group tab, the room tab and the bottom button. Each required lookup throws, naming the
 * quoted field, if the view is missing from the layout. The room tab listener marks that tab and
 * shows the room list. The bottom button opens the chat for the picked room, carrying the shared
 * content.
 */
package com.peltavex.teamup.ui.share;

import butterknife.internal.Utils;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.chat.ChatActivity;

import java.util.ArrayList;

import unnamed.AlertDialogBuilder;
import unnamed.SharePresenter;
import butterknife.internal.DebouncingOnClickListener;

public class ShareActivity_ViewBinding implements Unbinder {
    public ShareActivity_ViewBinding(final ShareActivity activity, View source) {
        activity.topContainer = Utils.findRequiredViewAsType(source, R.id.share_top_container, "field 'topContainer'", LinearLayout.class);
        LinearLayout selectedItemsContainer = Utils.findRequiredViewAsType(source, R.id.share_selected_item_container, "field 'selectedItemsContainer'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.share_groupfeed_tab, "field 'groupTab' and method 'onClickGroupFeedTab'");
        activity.groupTab = Utils.castView(view, R.id.share_groupfeed_tab, "field 'groupTab'", LinearLayout.class);
        // The debouncing listener drops a click that comes right after another one, so a fast
        // double tap acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClickGroupFeedTab();
            }
        });
        activity.groupTabText = Utils.findRequiredViewAsType(source, R.id.share_groupfeed_tab_text, "field 'groupTabText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.share_room_tab, "field 'roomTab' and method 'onClickRoomTab'");
        activity.roomTab = Utils.castView(view, R.id.share_room_tab, "field 'roomTab'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Mirrors onClickGroupFeedTab for the room tab: the button is hidden first, and
                // selectTab(1) shows it again if a room was already picked.
                activity.groupTab.setSelected(false);
                activity.groupTabText.setSelected(false);
                activity.roomTab.setSelected(true);
                activity.roomTabText.setSelected(true);
                activity.bottomBtn.setVisibility(View.GONE);
                activity.selectTab(1);
                activity.invalidateOptionsMenu();
            }
        });
        activity.roomTabText = Utils.findRequiredViewAsType(source, R.id.share_room_tab_text, "field 'roomTabText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.share_bottom_btn, "field 'bottomBtn' and method 'onClickBottomBtn'");
        activity.bottomBtn = Utils.castView(view, R.id.share_bottom_btn, "field 'bottomBtn'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedAction) {
                final ShareActivity shareActivity = activity;
                // The button acts only on the room tab; group picks go through onGroupFeedInfo
                // instead.
                if(shareActivity.tabIndex == 1) {
                    SharePresenter presenter = shareActivity.presenter;
                    RoomInfo room = shareActivity.selectedRoom;
                    ArrayList<Long> userIndexes;
                    // a room that was left can only take uploads while it still has users
                    if (room.state == 0 && (room.roomType != 1 || (userIndexes = room.users) == null || userIndexes.isEmpty())) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(presenter.activity);
                        builder.setMessage(R.string.dialog_cannot_upload__exit_room);
                        builder.setPositiveButton(R.string.dialog_confirm, null);
                        builder.show();
                        return;
                    }
                    Intent intent = ChatActivity.createIntent(presenter.activity, room, false, 0,
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The share is attached under "share_data" only when it has content; otherwise
                    // the chat opens without it.
                    if (presenter.share.hasContent()) {
                        intent.putExtra("share_data", presenter.share);
                    }
                    // startIntent starts the chat and closes this screen through the parent
                    // finish, without relaunching the main screen.
                    presenter.view.startIntent(intent);
                }
            }
        });

        activity.progress = Utils.findRequiredViewAsType(source, R.id.share_progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
