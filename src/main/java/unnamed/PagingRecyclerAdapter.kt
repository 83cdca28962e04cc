/*
 * A RecyclerView adapter base that mirrors a paged list. items holds what is currently shown, and
 * currentPagingList holds the latest data. Binding a position asks the paged list to load around
 * it. applyDiffUpdates diffs the two lists, dispatches the changes, then copies the new contents
 * into items, so currentPagingList must be set before any bind or diff.
 */
package unnamed

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * This class should not be directly! Implement {@link PagingSearchRecyclerAdapter} instead
 */
open abstract class PagingRecyclerAdapter<T: Any, VH: RecyclerView.ViewHolder>: RecyclerView.Adapter<VH>() {
    val items: MutableList<T> = mutableListOf()
    lateinit var currentPagingList: PagedReadOnlyList<T>

    /**
     * Adapts an item-level ItemCallback to a list-level Callback by indexing into both lists.
     */
    class DiffCallback<T: Any>(
        val diff: DiffUtil.ItemCallback<T>,
        val oldOne: List<T>,
        val newOne: List<T>
    ): DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            diff.areItemsTheSame(oldOne[oldItemPosition], newOne[newItemPosition])

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            diff.areContentsTheSame(oldOne[oldItemPosition], newOne[newItemPosition])

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) =
            diff.getChangePayload(oldOne[oldItemPosition], newOne[newItemPosition])

        override fun getNewListSize() = newOne.size
        override fun getOldListSize() = oldOne.size
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // Only called by RecyclerView when an item is binded!
        currentPagingList.loadAround(position)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Only called by RecyclerView when an item is binded!
        currentPagingList.loadAround(position)
    }

    fun applyDiffUpdates() {
        // This cast throws ClassCastException unless the adapter is a PagingSearchRecyclerAdapter.
        val c = (this as PagingSearchRecyclerAdapter<T, VH>).diffCallback
        val result = DiffUtil.calculateDiff(DiffCallback(c, items, currentPagingList))
        result.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        // items is replaced only after dispatching, because the diff has to compare against the
        // old contents.
        items.clear()
        items.addAll(currentPagingList)
    }
}
