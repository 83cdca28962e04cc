/*
 * A RecyclerView adapter that counts and binds from its own items snapshot, not directly from the
 * current PagedList. Binding any position asks currentPagingList to loadNext for that position.
 * dispatchDiffUpdates diffs the old snapshot against the current paged list using the subclass's
 * diffCallback. It then replaces the snapshot and forwards the changes to listUpdateCallback.
 * currentPagingList must be assigned before the first bind or diff, or the lateinit access throws.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class PagingAdapter<T : Any, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * This is the list the adapter reports its size from; only dispatchDiffUpdates replaces its
     * contents.
     */
    val items: MutableList<T> = mutableListOf()
    lateinit var currentPagingList: PagedList<T>
    internal val listUpdateCallback = AdapterUpdateObserver<T>(this)
    /**
     * Set while the adapter is attached to a RecyclerView, and null otherwise.
     */
    var recyclerView: RecyclerView? = null

    override fun getItemCount() = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Every bind calls loadNext for its position; subclasses overriding this need to keep
        // that call.
        currentPagingList.loadNext(position)
    }

    /**
     * The payload variant calls loadNext itself rather than the two-argument version.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        currentPagingList.loadNext(position)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    abstract val diffCallback: DiffUtil.ItemCallback<T>

    fun dispatchDiffUpdates() {
        DiffUtil.calculateDiff(
            PagingDiffCallback(
                diffCallback,
                items.toList(),
                currentPagingList
            )
        )
            .also {
                // The snapshot is swapped before dispatching, so getItemCount already matches the
                // new list when the observer is notified.
                items.clear()
                items += currentPagingList
                it.dispatchUpdatesTo(listUpdateCallback)
            }
    }

    /**
     * Adapts an item-level ItemCallback to DiffUtil's position-based Callback by looking up the
     * item at each index in the old and new lists.
     */
    class PagingDiffCallback<T : Any>(
        val diff: DiffUtil.ItemCallback<T>,
        val oldList: List<T>,
        val newList: List<T>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            diff.areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            diff.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
            diff.getChangePayload(oldList[oldItemPosition], newList[newItemPosition])
    }
}
