/*
 * Shows people, group headers and empty-state rows in one RecyclerView. getItemViewType maps the
 * item class to 0, 1 or 2, onCreateViewHolder inflates the layout for that number, and
 * onBindViewHolder checks the class again, so all three must stay in step. Person-row taps come
 * back through onItemClick and reach the optional click listener.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R

class PeopleListAdapter(
        private val clickListener: ((PeopleListItem) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PeopleViewHolder.PeopleViewHolderListener {

    /**
     * Callers edit this list directly; nothing here notifies RecyclerView, so each change needs
     * the caller's own notify call.
     */
    val items: MutableList<PeopleListItem> = mutableListOf()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int =
            when (items[position]) {
                is PersonListItem -> 0
                is GroupItemViewModel -> 1
                is EmptyItemViewModel -> 2
                else -> throw IllegalStateException("Not Found ViewHolder Type")
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is PersonListItem -> {
                // This cast holds because a PersonListItem maps to type 0, which always
                // creates a PeopleViewHolder.
                holder as PeopleViewHolder
                // Null or empty URLs load an empty string with the default drawable; other URLs go
                // through resizeImageUrl with 400 first.
                if (TextUtils.isEmpty(item.imageUrl)) {
                    holder.thumbnail.loadImage("", R.drawable.colleague_thumb_default)
                } else {
                    holder.thumbnail.loadImage(
                            resizeImageUrl(item.imageUrl, 400),
                            R.drawable.colleague_thumb_default)
                }
                // A non-null matchedQuery is highlighted in the name through ViewUtils.
                if (item.matchedQuery != null) {
                    holder.nameText.text = ViewUtils.highlightKeyword(holder.itemView.context, item.name, item.matchedQuery)
                } else {
                    holder.nameText.text = item.name
                }
                holder.departmentText.text = item.department
                holder.positionText.text = item.jobPosition ?: ""
                // Status text and both badges are cleared first because holders get recycled;
                // otherwise a row could keep a previous person's status.
                holder.statusText.text = ""
                holder.isAdmin.visibility = View.GONE
                holder.isMe.visibility = View.GONE
                // AdminStatus only sets the text, MeStatus only toggles the two badges, and null
                // leaves the cleared values.
                when (val status = item.status) {
                    is PersonStatus.AdminStatus -> {
                        holder.statusText.text = if (status.isAdmin) holder.itemView.context.getString(R.string.retrieved) else ""
                    }
                    is PersonStatus.MeStatus -> {
                        holder.isMe.visibility = if(status.isMe) View.VISIBLE else View.GONE
                        holder.isAdmin.visibility = if(status.isAdmin) View.VISIBLE else View.GONE
                    }
                    null -> {}
                }
                holder.dutyText.text = item.createdAt
            }
            is GroupItemViewModel -> {
                // Type 1 always creates an ItemViewHolder, so this cast holds; the text view is
                // looked up again on every bind.
                holder as ItemViewHolder
                holder.itemView.findViewById<TextView>(R.id.people_list_group_item_text_view).text =
                        holder.itemView.context.getString(R.string.people_group_title_count, item.groupName, item.groupCount)
            }
            is EmptyItemViewModel -> {
                holder as ItemViewHolder
                holder.itemView.findViewById<TextView>(R.id.people_list_empty_item_text_view).text =
                        item.message
            }
            else -> {
                throw IllegalStateException("Not Found ViewHolder Type")
            }
        }
    }

    /**
     * These numbers must match getItemViewType; any other number throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.people_list_item, parent, false)
                // Passing this makes the adapter the holder's listener, so person-row taps reach
                // onItemClick.
                PeopleViewHolder(view, this)
            }
            1 -> {
                val view = inflater.inflate(R.layout.people_list_group_item, parent, false)
                ItemViewHolder(view)
            }
            2 -> {
                val view = inflater.inflate(R.layout.people_list_empty_item, parent, false)
                ItemViewHolder(view)
            }
            else -> throw IllegalArgumentException("Illegal view type : " + viewType)
        }
    }

    /**
     * A null click listener makes taps do nothing.
     */
    override fun onItemClick(position: Int) {
        clickListener?.invoke(items[position])
    }
}
