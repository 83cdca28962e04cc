/*
 * Passes the bookmark folder under a clicked header to the adapter's filter, if a filter is set.
 */
package unnamed

import android.view.View

class BookmarkFolderClickListener2(
    private val holder: RecyclerFeedGroupAdapter.HeaderHolder,
    private val adapter: RecyclerFeedGroupAdapter,
    binding: OrganizationFeedgroupHeaderItemBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A negative position means the holder is no longer bound to an item, so the click is
        // ignored.
        if (holder.adapterPosition < 0) return
        (adapter.items[holder.adapterPosition] as FeedGroupBookmarkFolder).run {
            adapter.filter?.onResult(this)
        }
    }
}
