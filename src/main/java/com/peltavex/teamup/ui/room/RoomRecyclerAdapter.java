/*
 * Shows the room list in a RecyclerView, with one room_list_cell row per RoomInfo in rooms.
 * Callers assign rooms and searchKeyword directly, and the adapter does not notify itself of
 * changes. onBindViewHolder resets every part of a reused row from the room: dimming, avatar and
 * status icon, title with keyword highlight, badges, counts, time, message preview and click
 * handlers. Taps go to the listener: the avatar calls onRoomInfoClick, the row calls onRoomLeave,
 * and a long press calls onRoomOptions when it is allowed.
 */
package com.peltavex.teamup.ui.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.UserInfo;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.TeamUpUtils;
import unnamed.ViewUtils;
import unnamed.DateFormatter;
import unnamed.FeatureFlags;
import unnamed.RoomListFragment;
import unnamed.StringUtils;

public class RoomRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public RoomListFragment.RoomActionListener listener;

	/**
	 * An empty keyword shows names unhighlighted; a non-empty one is highlighted inside the room
	 * name or summary.
	 */
	public String searchKeyword = "";
	/**
	 * Read by getItemCount and onBindViewHolder; a replaced or edited list shows only after a
	 * notify call on this adapter.
	 */
	public List<RoomInfo> rooms = new ArrayList<>();

	public RoomRecyclerAdapter(RoomListFragment.RoomActionListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return rooms.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row to the parent itself.
		View view = StringUtils.inflate(parent, R.layout.room_list_cell, parent, false);
		return new RoomHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
		// The cast holds because onCreateViewHolder only ever returns RoomHolder.
		RoomHolder holder = (RoomHolder) baseHolder;
		RoomInfo roomInfo = rooms.get(position);

		// Rooms in state 1 are drawn opaque and all other states at half opacity.
		if (roomInfo.state == 1) {
			holder.frontLayout.setAlpha(1.0f);
		} else {
			holder.frontLayout.setAlpha(0.5f);
		}

		// Supported types get an avatar from description resized to 400 and a tappable image
		// container; other rooms get the group thumbnail and no tap.
		if (roomInfo.isSupportedType()) {
			if (TextUtils.isEmpty(roomInfo.description)) {
				holder.image.loadImage("", R.drawable.colleague_thumb_default);
			} else {
				holder.image.loadImage(TeamUpUtils.resizeImageUrl(roomInfo.description, 400), R.drawable.colleague_thumb_default);
			}

			holder.imageContainer.setTag(roomInfo);
			holder.imageContainer.setOnClickListener(v -> listener.onRoomInfoClick(roomInfo));

			// The status icon shows only for state-1 rooms that are not checked; with no firstUser
			// it is made visible without a new image being set.
			if (roomInfo.state == 1 &&
				!roomInfo.checked) {
				holder.status.setVisibility(View.VISIBLE);

				UserInfo friend = roomInfo.firstUser;
				if (friend != null) {
					@DrawableRes int iconRes = TeamUpUtils.decidePcStatusIcon(friend);
					holder.status.setImageResource(iconRes);
				}
			} else {
				holder.status.setVisibility(View.GONE);
			}
		} else {
			// Hidden explicitly because holders are reused and a row bound earlier may have left
			// it visible.
			if (holder.status.getVisibility() == View.VISIBLE) {
				holder.status.setVisibility(View.GONE);
			}

			holder.image.loadImage("", R.drawable.colleague_thumb_group);

			// Clearing the listener and turning off clickable undoes a handler left by an earlier
			// supported room on this reused holder.
			holder.imageContainer.setOnClickListener(null);
			holder.imageContainer.setClickable(false);
		}

		// Title order: the user-given name, else the summary when other users exist or the room is
		// public, else the no-other-user string.
		if (!TextUtils.isEmpty(roomInfo.roomName)) {    // 사용자 입력 이름이 있는 경우
			if (!TextUtils.isEmpty(searchKeyword)) {
				holder.roomname.setText(ViewUtils.highlightKeyword(
					holder.roomname.getContext(), roomInfo.roomName, searchKeyword));
			} else {
				holder.roomname.setText(roomInfo.roomName);
			}
		} else {
			if (!roomInfo.users.isEmpty()) {
				if (!TextUtils.isEmpty(searchKeyword)) {
					holder.roomname.setText(ViewUtils.highlightKeyword(
						holder.roomname.getContext(), roomInfo.summary, searchKeyword));
				} else {
					holder.roomname.setText(roomInfo.summary);
				}
			} else if (roomInfo.isPublicRoom()) {
				if (!TextUtils.isEmpty(searchKeyword)) {
					holder.roomname.setText(ViewUtils.highlightKeyword(
						holder.roomname.getContext(), roomInfo.summary, searchKeyword));
				} else {
					holder.roomname.setText(roomInfo.summary);
				}
			} else {
				holder.roomname.setText(holder.roomname.getContext().getString(R.string.room_other_user_not_exist));
			}
		}

		if (roomInfo.isPublicRoom()) {
			holder.meBadge.setVisibility(View.VISIBLE);
		} else {
			holder.meBadge.setVisibility(View.GONE);
		}

		// Count shown is users.size()+1; for example three users shows "4". It is hidden for
		// roomType 1, an empty user list, or any state other than 1.
		if (roomInfo.state == 1) {
			if (roomInfo.roomType == 1) {
				holder.usercount.setVisibility(View.GONE);
			} else {
				if (roomInfo.users.isEmpty()) {
					holder.usercount.setVisibility(View.GONE);
				} else {
					holder.usercount.setVisibility(View.VISIBLE);
					holder.usercount.setText(String.valueOf(roomInfo.users.size()+1));
				}
			}
		} else {
			holder.usercount.setVisibility(View.GONE);
		}


		// Only alert value 1 hides the alert icon; every other value shows it.
		if (roomInfo.alert == 1) {
			holder.alerticon.setVisibility(View.GONE);
		} else {
			holder.alerticon.setVisibility(View.VISIBLE);
		}

		holder.pinicon.setVisibility(roomInfo.pinState == 1 ? View.VISIBLE : View.GONE);

		// created is taken as seconds; the 1000L factor makes the product a long millisecond
		// value, for example 90 becomes 90000.
		holder.time.setText(DateFormatter.INSTANCE.formatDate(new Date(1000L * roomInfo.created), true));

		// Type 1 shows the text content, type 5 shows the retrieved-message string, and any other
		// type shows a file summary when a file is attached.
		switch (roomInfo.msgType) {
			case 1: {
				holder.message.setText(roomInfo.content);
				break;
			}
			case 5: {
				holder.message.setText(holder.message.getContext()
					.getString(R.string.chat_retrieved_message));
				break;
			}
			default: {
				if (roomInfo.file == null) {
					holder.message.setText(roomInfo.content);
				} else {
					Context context = holder.message.getContext();
					// Only the image, video and normal file types get a summary string; any other
					// type falls back to the content text.
					switch(roomInfo.file.type) {
						case "image": {
							holder.message.setText(context.getString(R.string.room_message_summary_photo));
							break;
						}
						case "video": {
							holder.message.setText(context.getString(R.string.room_message_summary_video));
							break;
						}
						case "normal": {
							holder.message.setText(context.getString(R.string.room_message_summary_file));
							break;
						}
						default: {
							holder.message.setText(roomInfo.content);
							break;
						}
					}
				}
				break;
			}
		}


		if (roomInfo.newCount == 0) {
			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
			// when the count drops to zero.
			holder.alertcount.setVisibility(View.INVISIBLE);
		} else {
			holder.alertcount.setVisibility(View.VISIBLE);
			holder.alertcount.setText(String.valueOf(roomInfo.newCount));
		}

		// The selection check is always hidden in this list.
		holder.check.setVisibility(View.GONE);

		holder.frontLayout.setOnClickListener(v -> listener.onRoomLeave(roomInfo));
		// Example: state 0 with the flag off clears the long-press handler; any other state, or
		// the flag on, opens room options.
		if (roomInfo.state == 0 && !FeatureFlags.INSTANCE.isRoomOptionsAlwaysEnabled()) {
			holder.frontLayout.setOnLongClickListener(null);
		} else {
			holder.frontLayout.setOnLongClickListener(v -> {
				listener.onRoomOptions(roomInfo);
				return true;
			});
		}
	}

	/**
	 * Holds one row's views; the constructor fills every field through the matching _ViewBinding
	 * class, so onBindViewHolder can use them straight away.
	 */
	public static class RoomHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.roomlist_item_front_layout)
		public LinearLayout frontLayout;
		@BindView(R.id.roomlist_item_image_container)
		public LinearLayout imageContainer;
		@BindView(R.id.roomlist_item_image)
		public JRCircleImageView image;
		@BindView(R.id.roomlist_item_status)
		public ImageView status;
		@BindView(R.id.roomlist_item_roomname)
		public TextView roomname;
		@BindView(R.id.roomlist_item_usercount)
		public TextView usercount;
		@BindView(R.id.roomlist_item_alerticon)
		public ImageView alerticon;
		@BindView(R.id.roomlist_item_pinicon)
		public ImageView pinicon;
		@BindView(R.id.roomlist_item_time)
		public TextView time;
		@BindView(R.id.roomlist_item_message)
		public TextView message;
		@BindView(R.id.roomlist_item_alertcount)
		public TextView alertcount;
		@BindView(R.id.roomlist_item_check)
		public ImageView check;
		@BindView(R.id.roomlist_item_me_badge)
		public ImageView meBadge;

		public RoomHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}
	}
}
