package unnamed

import kotlin.jvm.functions.Function1

class VoteListBinder(private val binding: VoteListFragment) : Function1<List<VoteItem>, Unit> {
    override fun invoke(p1: List<VoteItem>) {
        // Assumes the adapter is already a VoteListAdapter; otherwise the cast throws.
        val voteRecyclerView = binding.binding.votRecyclerView
        (voteRecyclerView.adapter as VoteListAdapter).submitList(p1)
    }
}
