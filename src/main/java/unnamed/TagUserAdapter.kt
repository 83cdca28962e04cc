/*
 * RecyclerView adapter that lists tag users. Each row shows the user's profile image, name, memo
 * and title, and tapping a row hands its item to the listener. The adapter's search text is passed
 * to every bind, so matching parts of names are highlighted. Callers change items and searchText
 * directly, and rows show those changes only after the adapter is notified.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.data.model.TagUserInfo
import com.peltavex.teamup.rnc.R

class TagUserAdapter(private val listener: ((TagUserInfo) -> Unit)) : RecyclerView.Adapter<TagUserAdapter.TagUserViewHolder>() {

    val items: MutableList<TagUserInfo>

    override fun getItemCount(): Int {
        return items.size
    }

    init {
        this.items = ArrayList()
    }

    var searchText = ""

    override fun onBindViewHolder(holder: TagUserViewHolder, position: Int) {
        val item = items[position]
        // The search text is read at bind time, so rows bound after a change use the new text.
        val searchText = this.searchText
        val listener = this.listener
        holder.bind(item, searchText, listener)
    }

    /**
     * The view is inflated with attach set to false, because RecyclerView attaches row views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagUserViewHolder {
        return TagUserViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tag_user_item_layout,
                parent, false
            )
        )
    }


    class TagUserViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(item: TagUserInfo, searched: String, listener: (TagUserInfo) -> Unit) {
            val context: Context = itemView.context
            // A null profile falls back to an empty string, which is passed to loadImage along
            // with the default thumbnail.
            val profileImage = item.profile?.let { resizeImageUrl(it, 400) } ?: ""
            // highlight the searched text inside the name while a search is active
            val name = if (searched.isNotEmpty()) ViewUtils.highlight(context, item.name, searched) else item.name
            // The position line shows the user's memo field.
            val position = item.memo
            itemView.findViewById<JRCircleImageView>(R.id.tag_user_image).loadImage(profileImage, R.drawable.colleague_thumb_default)
            itemView.findViewById<TextView>(R.id.tag_user_name).text = name
            itemView.findViewById<TextView>(R.id.tag_user_position).text = position
            itemView.findViewById<TextView>(R.id.tag_department_and_member).text = item.title
            // The click listener gets the resized image and the possibly highlighted name, not the
            // raw profile and name.
            itemView.setOnClickListener(TagUserClickListener(profileImage, name, position, item, listener))
        }
    }
}
