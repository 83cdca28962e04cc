package unnamed

import android.view.View

/**
 * What OrganizationAdapter tells of a tap: a parent-navigation row or a folder header row (with the
 * adapter and the holder, to look up the row tapped), or the path of a parent row
 * (AdapterItemClickListener).
 */
interface OrganizationListener {
    fun onParentItemClick(adapter: OrganizationAdapter, holder: OrganizationAdapter.ParentItemViewHolder, view: View)

    fun onHeaderItemClick(adapter: OrganizationAdapter, holder: OrganizationAdapter.FeedGroupHeaderViewHolder, view: View)

    fun onPathClicked(result: SearchResult.PathSearchResult)
}
