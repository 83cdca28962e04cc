package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page of vote search results once the list is scrolled to within 3 of its
 * last result.
 */
class SearchScrollListener(private val fragment: VoteSearchFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val lastPosition = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
        val count = recyclerView.adapter?.itemCount ?: return
        if (dy > 0 && count > 0 && lastPosition >= count - 3) {
            fragment.viewModel.loadMore()
        }
    }
}
