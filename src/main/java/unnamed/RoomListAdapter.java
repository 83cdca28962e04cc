package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.UserInfo;
import com.peltavex.teamup.rnc.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Binds RoomInfo rows for a list view. The public fields are read on every getView, so call
 * notifyDataSetChanged after changing rooms, selectMode, searchKeyword or selectedPosition.
 */
public class RoomListAdapter extends BaseAdapter {
    /** The real list data. */
    public List<RoomInfo>	rooms;
    public boolean	  selectMode;
    public String	  searchKeyword			  = "";
    public int		  selectedPosition		= AdapterView.INVALID_POSITION;
    public Context	                    context;
    public RoomListFragment.RoomActionListener	listener;
    public long currentUserId;

	public RoomListAdapter(Context context, RoomListFragment.RoomActionListener listener, long currentUserId) {
		DateFormat.getTimeInstance(DateFormat.SHORT);
		this.context = context;
		Locale aLocale = context.getResources().getConfiguration().locale;
		this.listener = listener;
		this.currentUserId = currentUserId;
		rooms = new ArrayList<>();
	}

	public void onItemClicked(int position, RoomInfo room, View view) {
		selectedPosition = position;
		listener.onRoomLeave(room);
	}

	@Override public int getCount() {
		return rooms.size();
	}

	@Override public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rows are recycled through convertView, so every branch must set each child view's
	 * visibility, listeners and content. Anything left unset keeps the state of the room that last
	 * used the view.
	 */
	@Override public View getView(int position, View convertView, ViewGroup parent) {
		View root;
		RoomCellView view;
		if (convertView == null) {
			view = new RoomCellView(context, parent, false);
			root = view.root;
			root.setTag(view);
		}else{
			root = convertView;
			view = (RoomCellView) convertView.getTag();
		}

        final RoomInfo room = rooms.get(position);

		if (room.state == 1) {
			view.contentView.setAlpha(1f);
        } else {
			view.contentView.setAlpha(.5f);
        }
		if (room.isSupportedType()) {
            if (TextUtils.isEmpty(room.description)) {
                view.thumbnail.loadImage("", R.drawable.colleague_thumb_default);
			} else {
				view.thumbnail.loadImage(TeamUpUtils.resizeImageUrl(room.description, 400), R.drawable.colleague_thumb_default);
            }

			if (!selectMode) {
				view.clickArea.setTag(room);
				// setOnClickListener also makes clickArea clickable again after select mode turned
				// it off.
				view.clickArea.setOnClickListener(v -> listener.onRoomInfoClick(room));

				if (room.state == 1) {
					// Stays true when users is empty, which hides the status icon.
					boolean isSingleBlocked = true;

					long myId = currentUserId;
					if (room.users.isEmpty()) {
						isSingleBlocked = true;
					}else{
						List<Long> others = new ArrayList<>(room.users);
						// myId is a long, so it is boxed and remove(Object) is called. This drops
						// one matching id, not the element at an index.
						others.remove(myId);
						// One-to-one means exactly one id is left. For example, users [7, 9] with
						// currentUserId 7 leaves [9].
						boolean isSingleRoom = others.size() == 1;

						// A one-to-one room whose other member is blocked shows no status icon.
						if (isSingleRoom) {
							isSingleBlocked = TeamUpUtils.getPrimaryUser(DatabaseHelper.instance, room.teamId, others.get(0)).status.equals("block");
						}else{
							isSingleBlocked = false;
						}
					}

					if (!isSingleBlocked) {
						view.statusIcon.setVisibility(View.VISIBLE);
						if (room.firstUser != null){
							UserInfo user = room.firstUser;
							int statusIcon = TeamUpUtils.decidePcStatusIcon(user);
							view.statusIcon.setImageResource(statusIcon);
						}
					}else{
						view.statusIcon.setVisibility(View.GONE);
					}
				}else{
					view.statusIcon.setVisibility(View.GONE);
				}
			}else{
				view.clickArea.setOnClickListener(null);
				view.clickArea.setClickable(false);
				if (view.statusIcon.getVisibility() == View.VISIBLE) {
					view.statusIcon.setVisibility(View.GONE);
				}
			}
        }else{
			if (view.statusIcon.getVisibility() == View.VISIBLE) {
				view.statusIcon.setVisibility(View.GONE);
			}
			view.thumbnail.loadImage("", R.drawable.colleague_thumb_group);
			view.clickArea.setOnClickListener(null);
			view.clickArea.setClickable(false);
        }

        // Title fallback order: roomName, then summary when users is non-empty, then summary for a
        // public room, else a placeholder. A non-empty searchKeyword highlights matches.
        if (!TextUtils.isEmpty(room.roomName)) {
			if (!TextUtils.isEmpty(searchKeyword)) {
				view.titleText.setText(ViewUtils.highlightText(context, room.roomName, searchKeyword));
            } else {
				view.titleText.setText(room.roomName);
            }
        } else if (!room.users.isEmpty()) {
            if (!TextUtils.isEmpty(searchKeyword)) {
                view.titleText.setText(ViewUtils.highlightText(context, room.summary, searchKeyword));
			} else {
				view.titleText.setText(room.summary);
            }
        } else if (room.isPublicRoom()) {
            if (!TextUtils.isEmpty(searchKeyword)) {
				view.titleText.setText(ViewUtils.highlightText(view.titleText.getContext(), room.summary, searchKeyword));
            } else {
				view.titleText.setText(room.summary);
            }
        } else {
			view.titleText.setText(context.getString(R.string.room_other_user_not_exist));
        }

		if (room.state == 1) {
			if (room.roomType == 1) {
				view.countText.setVisibility(View.GONE);
			}else{
				if (room.users.isEmpty()) {
					view.countText.setVisibility(View.GONE);
				}else{
					view.countText.setVisibility(View.VISIBLE);
					// Shows one more than users.size(), so 3 entries show 4.
					view.countText.setText(String.valueOf(room.users.size() + 1));
				}
			}
		}else{
			view.countText.setVisibility(View.GONE);
		}

		if (room.alert == 1) {
			view.alertIcon.setVisibility(View.GONE);
        } else {
			view.alertIcon.setVisibility(View.VISIBLE);
        }
		view.pinIcon.setVisibility(room.pinState == 1 ? View.VISIBLE : View.GONE);
        // created is in seconds. The long literal keeps the product in long; 2,147,484 seconds
        // times an int 1000 would exceed int range.
        view.timeText.setText(DateFormatter.INSTANCE.formatDate(new Date(room.created * 1000L), true));

		// msgType 1 shows the text and 5 shows the retrieved-message string. Other types are
		// labelled by file type, falling back to content.
		switch (room.msgType) {
			case 1:
				view.summaryText.setText(room.content);
				break;
			default:
				if (room.msgType == 5) {
					view.summaryText.setText(context.getString(R.string.chat_retrieved_message));
                } else {
					FileInfo file = room.file;
					if (file != null) {
                        switch (file.type) {
                            case "normal":
								view.summaryText.setText(context.getString(R.string.room_message_summary_file));
                                break;
                            case "video":
								view.summaryText.setText(context.getString(R.string.room_message_summary_video));
                                break;
                            case "image":
								view.summaryText.setText(context.getString(R.string.room_message_summary_photo));
                                break;
                            default:
								view.summaryText.setText(room.content);
                                break;
                        }
                    } else {
						view.summaryText.setText(room.content);
                    }
                }
				break;
		}

		// Show unread count.
		if (!selectMode && room.newCount != 0) {
			view.newCountText.setVisibility(View.VISIBLE);
			view.newCountText.setText(String.valueOf(room.newCount));
        } else {
			// INVISIBLE keeps the badge's space, so the row layout does not shift.
			view.newCountText.setVisibility(View.INVISIBLE);
        }

		if (selectMode && selectedPosition == position) {
			view.checkIcon.setVisibility(View.VISIBLE);
			view.checkIcon.setImageResource(R.drawable.check_on);
		}else{
			view.checkIcon.setVisibility(View.GONE);
		}

		view.roomTypeIcon.setVisibility(room.roomType == 0 ? View.VISIBLE : View.GONE);

		// Rebound on every call, so a recycled row reports its current position and room.
		root.setOnClickListener((v) -> onItemClicked(position, room, v));

		root.setLongClickable(true);
		root.setOnLongClickListener((v) -> {
			listener.onRoomOptions(room);
			return true;
		});

		return root;
	}
}
