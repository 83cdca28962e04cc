/*
 * Forwards a click on an organization list row to the adapter's listener when that row holds a
 * path result.
 */
package unnamed

import android.view.View

internal class AdapterItemClickListener(
    private val holder: OrganizationAdapter.ParentItemViewHolder,
    private val adapter: OrganizationAdapter,
    view: View?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.adapterPosition
        // A negative position means the holder is not bound to a row.
        if (position < 0) return
        val item = adapter.items[position]
        if (item is SearchResult.PathSearchResult) {
            adapter.listener.onPathClicked(item)
        }
    }
}
