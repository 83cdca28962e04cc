/*
 * The adapter shows whatever is in items. Each bound row shows the post's number, writer,
 * department and content, and a tap hands that row's item to selectTag.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peltavex.teamup.rnc.R

/**
 * The posts a typed "#" tag can point at; the typed number is highlighted in each row. Like
 * TagUserAdapter, it never notifies itself when items change.
 */
class TagFeedAdapter(private val selectTag: (ListItem) -> Unit) : RecyclerView.Adapter<TagFeedAdapter.TagFeedViewHolder>() {

    val items: MutableList<ListItem> = ArrayList()

    /**
     * Set without the leading "#"; empty means no highlight. It is read only when a row binds, so
     * a change reaches only rows bound afterwards.
     */
    var searchText = ""

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TagFeedViewHolder, position: Int) {
        holder.bind(items[position], searchText, selectTag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagFeedViewHolder =
        TagFeedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tag_feed_item_layout, parent, false))

    class TagFeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: ListItem, searched: String, selectTag: (ListItem) -> Unit) {
            // For post 12 with searchText "1", the row text "#12" is passed to ViewUtils.highlight
            // together with "#1".
            val number = "#${item.feed.number}"
            itemView.findViewById<TextView>(R.id.tag_feed_item_number).text =
                if (searched.isNotEmpty()) ViewUtils.highlight(itemView.context, number, "#$searched") else number
            itemView.findViewById<TextView>(R.id.tag_feed_item_name).text = item.userName
            itemView.findViewById<TextView>(R.id.tag_feed_item_groupname).text = item.department
            itemView.findViewById<TextView>(R.id.tag_feed_item_content).text = item.feed.content
            // The listener is set again on every bind, so a recycled row always reports the item
            // it now shows.
            itemView.setOnClickListener { selectTag(item) }
        }
    }
}
