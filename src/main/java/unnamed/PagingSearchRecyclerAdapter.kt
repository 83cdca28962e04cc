package unnamed

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The PagingRecyclerAdapter to implement: it holds the item callback that applyDiffUpdates diffs
 * the paged list with.
 */
abstract class PagingSearchRecyclerAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    val diffCallback: DiffUtil.ItemCallback<T>
) : PagingRecyclerAdapter<T, VH>()
