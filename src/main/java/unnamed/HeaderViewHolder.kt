/*
 * Binds one user entry of the user list header, showing the profile image and the name. bind
 * accepts only an ItemKey.UserKey. The image view is reset to the default thumbnail before
 * loading, so a recycled row does not keep the previous user's picture. A user without a profile
 * image gets an empty URL, and any other user gets a 400 pixel thumbnail, both with the default
 * thumbnail as fallback.
 */
package unnamed

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R

class HeaderViewHolder(
        parent: ViewGroup,
        onHeaderItemClickListener: BaseHeaderViewHolder.OnHeaderItemClickListener
) : BaseHeaderViewHolder(parent, R.layout.user_list_header_item, onHeaderItemClickListener) {

    override fun bind(item: ItemKey) {
        // This is a cast, so any other ItemKey subtype throws ClassCastException here.
        item as ItemKey.UserKey
        itemView.findViewById<JRCircleImageView>(R.id.user_list_select_header_item_profile).setImageResource(R.drawable.colleague_thumb_default)
        // TextUtils.isEmpty treats null and an empty string alike.
        if (TextUtils.isEmpty(item.user.profileImage)) {
            itemView.findViewById<JRCircleImageView>(R.id.user_list_select_header_item_profile).loadImage("", R.drawable.colleague_thumb_default)
        } else {
            itemView.findViewById<JRCircleImageView>(R.id.user_list_select_header_item_profile).loadImage(item.user.thumbnailUrl(400), R.drawable.colleague_thumb_default)
        }
        itemView.findViewById<TextView>(R.id.user_list_select_header_item_name).text = item.user.name
    }
}

/** The user's profile image resized to size pixels. */
private fun com.peltavex.teamup.data.model.UserInfo.thumbnailUrl(size: Int): String = resizeImageUrl(profileImage, size)
