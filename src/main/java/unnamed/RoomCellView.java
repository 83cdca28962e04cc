/*
 * Inflates one room list row and looks up each of its child views once, keeping them in final
 * fields so that binding a row needs no further lookups.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.rnc.R;

/**
 * The views of one room row (room_list_cell) of RoomListAdapter, inflated into parent; the adapter
 * keeps it in the row's tag.
 */
public class RoomCellView {
    public final View root;
    public final View contentView;
    public final JRCircleImageView thumbnail;
    public final View clickArea;
    public final ImageView statusIcon;
    public final TextView titleText;
    public final TextView countText;
    public final ImageView alertIcon;
    public final ImageView pinIcon;
    public final TextView timeText;
    public final TextView summaryText;
    public final TextView newCountText;
    public final ImageView checkIcon;
    public final ImageView roomTypeIcon;

    /**
     * attachToParent is passed on to inflate; when true, inflate returns the parent, so root and
     * every lookup below start from the parent rather than the row.
     */
    public RoomCellView(Context context, ViewGroup parent, boolean attachToParent) {
        root = LayoutInflater.from(context).inflate(R.layout.room_list_cell, parent, attachToParent);
        // Each lookup gives null when the inflated layout has no view with that id, and none of
        // the fields is checked.
        contentView = root.findViewById(R.id.roomlist_item_front_layout);
        thumbnail = root.findViewById(R.id.roomlist_item_image);
        clickArea = root.findViewById(R.id.roomlist_item_image_container);
        statusIcon = root.findViewById(R.id.roomlist_item_status);
        titleText = root.findViewById(R.id.roomlist_item_roomname);
        countText = root.findViewById(R.id.roomlist_item_usercount);
        alertIcon = root.findViewById(R.id.roomlist_item_alerticon);
        pinIcon = root.findViewById(R.id.roomlist_item_pinicon);
        timeText = root.findViewById(R.id.roomlist_item_time);
        summaryText = root.findViewById(R.id.roomlist_item_message);
        // countText takes the user-count id and newCountText the alert-count id; they are separate
        // text views.
        newCountText = root.findViewById(R.id.roomlist_item_alertcount);
        checkIcon = root.findViewById(R.id.roomlist_item_check);
        roomTypeIcon = root.findViewById(R.id.roomlist_item_me_badge);
    }
}
