package unnamed

import android.view.View

/**
 * The favourite icon on the back of a flipped feed group row: hands the group's team, its index and
 * the favourite state asked for to the adapter's dataSource.
 */
class ItemAlertClickListener(
    private val holder: RecyclerFeedGroupAdapter.ItemHolder,
    private val adapter: RecyclerFeedGroupAdapter,
    binding: OrganizationFeedgroupItemBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        val position = holder.adapterPosition
        if (position < 0) return
        val item = adapter.items[position] as FeedGroupItemViewModel
        adapter.dataSource?.onRangeSelected(item.teamIndex, item.groupIndex, !item.isStar)
    }
}
