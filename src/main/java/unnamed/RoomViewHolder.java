/*
 * Gives the views of RoomCellView a second set of public names, so that code written against those
 * names can read the same views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavex.teamup.custom.JRCircleImageView;

/**
 * The room row of RoomCellView (room_list_cell) under the view names SearchResultAdapter reads;
 * the adapter keeps it in the row's tag.
 */
public class RoomViewHolder extends RoomCellView {
    public final View icon;
    public final JRCircleImageView avatarImage;
    public final TextView nameText;
    public final ImageView onlineIcon;
    public final TextView memberCount;
    public final ImageView starIcon;
    public final TextView dateText;
    public final TextView contentText;
    public final TextView unreadCount;

    /**
     * The fields are read after super(...) returns, so each one holds whatever RoomCellView's
     * constructor set. Because they are final copies of references, if RoomCellView later swaps
     * one of its views, the matching field here still points to the old view.
     */
    public RoomViewHolder(Context context, ViewGroup parent, boolean attachToParent) {
        super(context, parent, attachToParent);
        icon = contentView;
        avatarImage = thumbnail;
        nameText = titleText;
        onlineIcon = statusIcon;
        memberCount = countText;
        starIcon = pinIcon;
        dateText = timeText;
        contentText = summaryText;
        unreadCount = newCountText;
    }
}
