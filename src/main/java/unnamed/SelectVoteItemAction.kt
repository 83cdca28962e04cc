/*
 * Records whether the tapped vote is the selected one. If it is not, the listener cancels the
 * pending load and clears the items.
 */
package unnamed

class SelectVoteItemAction(private val host: VoteListFragment) : ((Int) -> Unit) {
    override fun invoke(voteIndex: Int) {
        host.viewModel.run {
            isSelectedVote.setValue(selectedVoteIndex == voteIndex)
            if (isSelectedVote.value == false) {
                loadDisposable?.dispose()
                voteItems.setValue(emptyList())
            }
        }
    }
}
