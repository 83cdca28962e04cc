/*
 * Plain holder for the views of one message result row: an avatar image and the name, time,
 * content and room-name text views.
 */
package unnamed;

import android.widget.TextView;

import com.peltavex.teamup.custom.JRCircleImageView;

public class MessageResultViewHolder {
    public JRCircleImageView avatarImage;
    public TextView          nameText;
    public TextView          timeText;
    public TextView          contentText;
    public TextView          roomNameText;
}
