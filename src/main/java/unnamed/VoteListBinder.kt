/*
 * Submits each received list of vote item view models to the fragment's recycler view adapter.
 */
package unnamed


class VoteListBinder(private val binding: VoteListFragment) : Function1<List<VoteSearchItemViewModel>, Unit> {
    override fun invoke(p1: List<VoteSearchItemViewModel>) {
        val voteRecyclerView = binding.binding.votRecyclerView
        (voteRecyclerView.adapter as VoteListAdapter).submitList(p1)
    }
}
