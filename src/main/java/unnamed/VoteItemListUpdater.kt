package unnamed

import com.peltavex.teamup.ui.vote.box.VoteListFragmentAndroidViewModel

class VoteItemListUpdater(private val viewModel: VoteListFragmentAndroidViewModel,
                          private val replace: Boolean,
                          private val filter: VoteStatus) : Function1<List<VoteListItem>, Unit> {
    override fun invoke(newVoteItemList: List<VoteListItem>) {
        val voteItems = viewModel.voteItems
        val newList = if (replace) {
            newVoteItemList

        } else {
            val oldList = voteItems.d()
            val addedList = oldList + newVoteItemList
            // Existing entries stay first. distinctBy keeps the first item for each id, so an old
            // entry wins over a new duplicate.
            addedList.distinctBy { it.id }
        }

        voteItems.k(newList)
        val isListEmpty = viewModel.voteItems.d().isEmpty()
        viewModel.voteCount.k(Pair(filter, isListEmpty))
        // This reflects only the incoming batch, while voteCount uses the merged list. An empty
        // page sets it true even when items remain.
        viewModel.isListEmpty = newVoteItemList.isEmpty()
    }
}
