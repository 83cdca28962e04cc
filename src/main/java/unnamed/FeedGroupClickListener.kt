package unnamed

import android.view.View

class FeedGroupClickListener(
    private val holder: ItemHolder,
    private val adapter: RecyclerFeedGroupAdapter,
    itemBinding: ItemBinding2
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Position is read at click time, so the item at the current position is used.
        val position = holder.adapterPosition
        val item = adapter.items[position] as FeedGroupItemViewModel
        adapter.callback?.onFeedGroupClick(item.groupIndex)
    }
}
