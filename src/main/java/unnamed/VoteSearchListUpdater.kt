/*
 * Passes a new vote search item list to the fragment's recycler, whose adapter must be a
 * VoteSearchAdapter.
 */
package unnamed

class VoteSearchListUpdater(
    private val binding: VoteSearchFragment
) : (List<VoteSearchItemViewModel>) -> Unit {

    override fun invoke(items: List<VoteSearchItemViewModel>) {
        val adapter = binding.binding.voteSearchItemRecyclerView.adapter as VoteSearchAdapter
        adapter.setItems(items)
    }
}
