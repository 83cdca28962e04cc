/*
 * A RecyclerView adapter that shows search results as either folder header rows or parent-path
 * rows. getItemViewType gives each item a view type, onCreateViewHolder uses that type to choose
 * which holder to inflate, and onBindViewHolder passes the item at that position to the holder's
 * bind. Click listeners are attached once per holder when it is created, and they report the
 * adapter, the holder and the clicked view to the listener. Callers fill items directly, and the
 * adapter never changes the list itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R
import unnamed.SearchResult.FileSearchResult
import unnamed.SearchResult.FolderSearchResult
import unnamed.SearchResult.PathSearchResult

class OrganizationAdapter(val listener: OrganizationListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Folder results use view type 1 and path results use 0, and onCreateViewHolder must handle
     * exactly these two values.
     */
    val headerViewType = 1

    val items = ArrayList<SearchResult>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * File results throw here, so items must never hold a FileSearchResult.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is FolderSearchResult -> headerViewType
        is PathSearchResult -> 0
        is FileSearchResult -> throw IllegalArgumentException("Illegal viewType")
    }

    /**
     * This cast holds because both holders created below extend ItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.organization_parent_item, parent, false)
                ParentItemViewHolder(view).apply {
                    // The listener receives this holder, so it can look up the holder's position
                    // at the moment of the click.
                    view.setOnClickListener { listener.onParentItemClick(this@OrganizationAdapter, this, view) }
                }
            }
            headerViewType -> {
                val view = inflater.inflate(R.layout.organization_feedgroup_header_item, parent, false)
                FeedGroupHeaderViewHolder(view).apply {
                    view.setOnClickListener { listener.onHeaderItemClick(this@OrganizationAdapter, this, view) }
                }
            }
            else -> throw IllegalArgumentException("Illegal viewType : $viewType")
        }
    }

    abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(result: SearchResult)
    }

    inner class ParentItemViewHolder(view: View) : ItemViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.organization_parent_item_name)

        override fun bind(result: SearchResult) {
            // A result of any other type leaves the row's previous text unchanged.
            if (result is PathSearchResult) {
                nameView.text = nameView.context.getString(R.string.go_to_parent_node, result.name)
            }
        }
    }

    inner class FeedGroupHeaderViewHolder(view: View) : ItemViewHolder(view) {
        val avatarView: JRCircleImageView = view.findViewById(R.id.organization_feedgroup_header_image)
        val nameView: TextView = view.findViewById(R.id.organization_feedgroup_header_name)
        val dividerView: View = view.findViewById(R.id.organization_feedgroup_header_divider)

        override fun bind(result: SearchResult) {
            if (result is FolderSearchResult) {
                // Folder headers always hide their divider.
                dividerView.visibility = View.GONE
                nameView.text = result.name
                avatarView.setImageResource(R.drawable.ic_ico_folder_close)
            }
        }
    }
}
