/*
 * Lists a chat room's users as rows. Each row shows the user's picture, name and status text, and
 * a tap on a row sends the user's id to the room's event listener. The list is fixed when the
 * adapter is built.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

/**
 * The users of a chat room in the chat's drawer: picture, name and online state. Tapping a row
 * opens the user's profile.
 */
class NavUserAdapter(
    private val context: Context,
    private val users: List<RoomUserItem>,
    private val listener: ChatActivity.MessageEventListener
) : BaseAdapter() {

    override fun getCount(): Int = users.size

    override fun getItem(position: Int): RoomUserItem = users[position]

    /**
     * The row id is the user's id, so the same user listed twice gives two rows with the same id.
     */
    override fun getItemId(position: Int): Long = users[position].userInfo.id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when the list offers one. A new row is inflated without
        // attaching it, because the list view attaches it.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.chat_nav_user_item, parent, false)
        val user = getItem(position)
        val image = view.findViewById<ImageView>(R.id.chat_nav_user_image)
        // Glide cancels any earlier load on a reused ImageView. The default thumbnail shows until
        // the new picture arrives.
        Glide.with(context).load(user.userInfo.profileImage).placeholder(R.drawable.colleague_thumb_default).into(image)
        view.findViewById<TextView>(R.id.chat_nav_user_name).text = user.userInfo.name
        view.findViewById<TextView>(R.id.chat_nav_user_status).text = user.pcStatus
        // The listener is set on every bind, so a recycled row opens the profile of its current
        // user.
        view.setOnClickListener { listener.onProfileClick(user.userInfo.id) }
        return view
    }
}
