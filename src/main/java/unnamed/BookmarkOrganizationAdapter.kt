/*
 * Supplies rows for a list of search results: a go-to-parent row for path results, folder rows and
 * feed-group rows. getItemViewType maps each result subclass to a row type, and getView dispatches
 * to a builder that inflates or reuses the row and keeps a holder in the view's tag. Folder and
 * feed-group rows send their clicks to the one shared clickListener, with the bound result in the
 * clicked view's tag.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R

class BookmarkOrganizationAdapter(
    val context: Context,
    val clickListener: View.OnClickListener
) : BaseAdapter() {

    var items = mutableListOf<SearchResult>()
    /**
     * getItemId needs an entry here for every item it is asked about, or the !! throws.
     */
    val itemIds = hashMapOf<SearchResult, Long>()

    private val TYPE_FOLDER = 1
    private val TYPE_FEEDGROUP = 2

    /**
     * Three types: 0 for parent rows plus the two constants above; it must match the count of
     * values getItemViewType returns.
     */
    private val VIEW_TYPE_COUNT = 3

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    /**
     * Positions outside 0 until itemIds.size give -1. Example: with 3 id entries, position 3 gives
     * -1.
     */
    override fun getItemId(position: Int) =
        if (position >= 0 && position < itemIds.size) {
            itemIds[items[position]]!!.toLong()
        } else {
            -1L
        }

    /**
     * The when covers all three SearchResult subclasses without an else, so each item maps to 0,
     * TYPE_FOLDER or TYPE_FEEDGROUP.
     */
    override fun getItemViewType(position: Int) =
        when (items[position]) {
            is SearchResult.PathSearchResult -> 0
            is SearchResult.FolderSearchResult -> TYPE_FOLDER
            is SearchResult.FileSearchResult -> TYPE_FEEDGROUP
        }

    override fun getViewTypeCount() = VIEW_TYPE_COUNT

    /**
     * The else branch cannot be reached while getItemViewType returns only these three values.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
        when (getItemViewType(position)) {
            0 -> getParentView(position, convertView, parent)
            TYPE_FOLDER -> getFolderView(position, convertView, parent)
            TYPE_FEEDGROUP -> getFeedGroupView(position, convertView, parent)
            else -> null
        }

    /**
     * A recycled view already holds a ParentHolder in its tag; a new view gets one created and
     * stored there.
     */
    private fun getParentView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.organization_parent_item, parent, false)
        (if (convertView != null) {
            convertView.tag as ParentHolder
        } else {
            ParentHolder(view).apply {
                view.tag = this
            }
        }).apply {
            nameText.text = context.getString(R.string.go_to_parent_node, (items[position] as SearchResult.PathSearchResult).name)
        }
        return view
    }

    /**
     * Listeners and visibility are set only when the holder is first created, since recycled views
     * keep them; per-item fields are rebound on every call.
     */
    private fun getFolderView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.bookmark_feedgroup_organization_folder_item, parent, false)
        (if (convertView != null) {
            convertView.tag as FolderHolder
        } else {
            (FolderHolder(view)).apply {
                editButton.setOnClickListener(clickListener)
                checkBox.setOnClickListener(clickListener)
                editButton.visibility = View.VISIBLE
                dragHandle.visibility = View.VISIBLE
                checkBox.visibility = View.VISIBLE
                view.tag = this
            }
        }).apply {
            val folder = items[position] as SearchResult.FolderSearchResult
            // Both the edit button and the checkbox carry the folder in their tags so the shared
            // clickListener can tell which item was clicked.
            editButton.tag = folder
            nameText.text = folder.name
            checkBox.tag = folder
            checkBox.isChecked = folder.directory
        }
        return view
    }

    private fun getFeedGroupView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.bookmark_feedgroup_organization_item, parent, false)
        (if (convertView != null) {
            convertView.tag as FeedGroupHolder
        } else {
            (FeedGroupHolder(view)).apply {
                checkBox.setOnClickListener(clickListener)
                dragHandle.visibility = View.VISIBLE
                checkBox.visibility = View.VISIBLE
                view.tag = this
            }
        }).apply {
            val feedGroup = items[position] as SearchResult.FileSearchResult
            with(feedGroup.thumbnail) {
                // Both branches pass the same cover_01 drawable; only the URL differs, empty when
                // there is no thumbnail.
                if (this == null) {
                    image.loadImage("", R.drawable.cover_01)
                } else {
                    image.loadImage(getUrl(400), R.drawable.cover_01)
                }
            }
            nameText.text = feedGroup.name
            checkBox.tag = feedGroup
            checkBox.isChecked = feedGroup.selected
            // Visibility is set in both branches because a recycled row may still show the
            // previous item's team name.
            if (feedGroup.hidden) {
                teamName.text = feedGroup.teamName
                teamName.visibility = View.VISIBLE
            } else {
                teamName.visibility = View.GONE
            }
        }
        return view
    }

    /**
     * Holders cache view lookups so recycled rows skip findViewById.
     */
    inner class ParentHolder(view: View) {
        val nameText = view.findViewById<View>(R.id.organization_parent_item_name) as TextView
    }

    inner class FolderHolder(view: View) {
        val nameText = view.findViewById<View>(R.id.name_txt) as TextView
        val editButton: ImageView = view.findViewById<View>(R.id.edit_img) as ImageView
        val dragHandle: ImageView = view.findViewById<View>(R.id.drag_img) as ImageView
        val checkBox: CheckBox = view.findViewById<View>(R.id.checkBox) as CheckBox
    }

    inner class FeedGroupHolder(view: View) {
        val nameText = view.findViewById<View>(R.id.name_txt) as TextView
        val image = view.findViewById<View>(R.id.feedgroup_image) as JRCircleImageView
        val dragHandle = view.findViewById<View>(R.id.drag_img) as ImageView
        val checkBox = view.findViewById<View>(R.id.checkBox) as CheckBox
        val teamName = view.findViewById<View>(R.id.feedgroup_team_name) as TextView
    }
}
