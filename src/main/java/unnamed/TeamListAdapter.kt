/*
 * A RecyclerView adapter that shows bookmark list items: one parent entry shown as a link to the
 * parent node, and folder entries that are dimmed when checked. The caller fills items.
 * getItemViewType maps each position to a view type. onCreateViewHolder inflates the matching row
 * and attaches a click listener given the holder, the adapter and the view. onBindViewHolder lets
 * the holder fill its own views.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R

class TeamListAdapter(
    val context: Context,
    val listener: BookmarkListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers own this list. Nothing here calls a notify method, so the caller must notify the
     * adapter after each change before the list redraws.
     */
    val items: ArrayList<BookmarkListItem> = ArrayList()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = items.size

    /**
     * FileItem maps to the parent row and FolderItem to the bookmark row. PersonItem gives
     * TYPE_MEMBER, which onCreateViewHolder rejects with IllegalArgumentException, so person items
     * must not be in the list.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is BookmarkListItem.FileItem -> TYPE_PARENT
            is BookmarkListItem.FolderItem -> TYPE_BOOKMARK
            is BookmarkListItem.PersonItem -> TYPE_MEMBER
        }
    }

    /**
     * Every holder created here is an ItemViewHolder, so the cast holds; each bind ignores items
     * of the wrong subtype.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: ItemViewHolder
        when (viewType) {
            TYPE_PARENT -> {
                val view = inflater.inflate(R.layout.organization_parent_item, parent, false)
                holder = OrganizationParentViewHolder(view)
                // A listener is created once per row and stays with it while the row is recycled
                // for other positions.
                view.setOnClickListener(BookmarkParentClickListener(holder, this, view))
            }

            TYPE_BOOKMARK -> {
                val view = inflater.inflate(R.layout.bookmark_organization_group_item, parent, false)
                holder = BookmarkItemViewHolder(view)
                view.setOnClickListener(BookmarkItemClickListener(holder, this, view))
            }

            else -> throw IllegalArgumentException("Illegal viewType : $viewType")
        }
        return holder
    }

    /**
     * A shared base, so onBindViewHolder can bind any row through one call.
     */
    internal abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: BookmarkListItem)
    }

    /**
     * This is an inner class so it can reach the adapter's context to format the string resource.
     */
    internal inner class OrganizationParentViewHolder(view: View) : ItemViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.organization_parent_item_name)

        override fun bind(item: BookmarkListItem) {
            if (item is BookmarkListItem.FileItem) {
                // The item's name fills the go_to_parent_node string resource.
                nameText.text = context.getString(R.string.go_to_parent_node, item.name)
            }
        }
    }

    internal inner class BookmarkItemViewHolder(view: View) : ItemViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.name_txt)
        val itemRoot: LinearLayout = view.findViewById(R.id.item_root)

        override fun bind(item: BookmarkListItem) {
            if (item is BookmarkListItem.FolderItem) {
                nameText.text = item.name
                // Checked folders are drawn at half opacity (0.5), and unchecked ones at full
                // opacity (1.0).
                itemRoot.alpha = if (item.checked) 0.5f else 1.0f
            }
        }
    }

}

/**
 * View type codes returned by getItemViewType and matched in onCreateViewHolder.
 */
private const val TYPE_PARENT = 0
private const val TYPE_BOOKMARK = 1
private const val TYPE_MEMBER = 2
