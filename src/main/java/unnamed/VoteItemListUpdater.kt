/*
 * Applies a page of vote search items to the list view model, either replacing the list or
 * appending to it, then publishes the list state for the filter.
 */
package unnamed

import com.peltavex.teamup.ui.vote.box.VoteListFragmentAndroidViewModel

class VoteItemListUpdater(private val viewModel: VoteListFragmentAndroidViewModel,
                          private val replace: Boolean,
                          private val filter: VoteStatus) : Function1<List<VoteSearchItemViewModel>, Unit> {
    override fun invoke(newVoteItemList: List<VoteSearchItemViewModel>) {
        val voteItems = viewModel.voteItems
        val newList = if (replace) {
            newVoteItemList

        } else {
            val oldList = voteItems.value!!
            val addedList = oldList + newVoteItemList
            // Keeps the first item for each seq: old [1,2] plus new [2,3] gives [1,2,3].
            addedList.distinctBy { it.seq }
        }

        voteItems.setValue(newList)
        val isListEmpty = viewModel.voteItems.value!!.isEmpty()
        viewModel.voteCount.setValue(Pair(filter, isListEmpty))
        // This flag reflects only the new page, while voteCount reflects the whole list.
        viewModel.isListEmpty = newVoteItemList.isEmpty()
    }
}
