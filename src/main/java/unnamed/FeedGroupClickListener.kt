/*
 * Forwards a tap on a feed-group row to the adapter's callback, passing that row's group index as
 * progress.
 */
package unnamed

import android.view.View

class FeedGroupClickListener(
    private val holder: RecyclerFeedGroupAdapter.ItemHolder,
    private val adapter: RecyclerFeedGroupAdapter,
    itemBinding: OrganizationFeedgroupItemBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        val position = holder.adapterPosition
        // A negative position means the holder is no longer bound to a row, so the tap is dropped.
        if (position < 0) return
        val item = adapter.items[position] as FeedGroupItemViewModel
        adapter.callback?.onProgress(item.groupIndex)
    }
}
