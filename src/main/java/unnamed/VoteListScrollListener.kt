/*
 * Requests the next page of older votes as the user nears the end of the vote list. It does this
 * by posting a one-shot load parameter to the view model's load request.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VoteListScrollListener(val fragment: VoteListFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val lastPosition = (fragment.binding.votRecyclerView
            .layoutManager as? LinearLayoutManager)
            ?.findLastVisibleItemPosition()

        if (lastPosition != null) {
            val viewModel = fragment.viewModel
            // Assumes the item list has a value; a null list throws here.
            val itemsCount = viewModel.itemList.value!!.size
            // Paging starts only once at least 20 items exist and the last visible position is
            // within the final three. With 20 items, position 17 triggers (17 >= 17) while 16 does
            // not.
            val toLoadMore = itemsCount >= 20 && lastPosition >= itemsCount - 3
            if (toLoadMore) {
                // requests the page that follows the last loaded vote
                val lastItem = viewModel.itemList.value!!.lastOrNull()
                if (lastItem != null) {
                    val loadRequest = viewModel.loadRequest
                    val event = OneShotHolder<VoteListLoadParam>()
                    // Reuses the view model's current group and config, and only changes the
                    // anchor to the last item's seq.
                    event.value = VoteListLoadParam(
                        viewModel.group!!,
                        viewModel._config.value!!,
                        NoteWay.Before(lastItem.seq),
                        false
                    )
                    loadRequest.setValue(event)
                }
            }
        }
    }
}
