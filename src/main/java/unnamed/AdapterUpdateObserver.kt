package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback

/**
 * Adapter data change capture routines
 */
internal class AdapterUpdateObserver<T : Any>(private val adapter: PagingAdapter<T, *>) : ListUpdateCallback {
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The top check must run before notifying, because the insert moves the first visible item off
     * zero. Only inserts at position 0 while item 0 is fully visible keep the list pinned.
     */
    override fun onInserted(position: Int, count: Int) {
        // determine if the current scroll position is the top
        val isTop = position == 0 &&
                    (adapter.recyclerView
                        ?.layoutManager as? LinearLayoutManager)
                        ?.findFirstCompletelyVisibleItemPosition() == 0

        // insert range
        adapter.notifyItemRangeInserted(position, count)

        // if previously it was at the top, then change the scroll position to the top
        if (isTop) adapter.recyclerView?.scrollToPosition(0)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)
    }
}
