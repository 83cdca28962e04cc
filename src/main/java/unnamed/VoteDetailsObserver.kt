package unnamed

/** The vote box's sort and order (its state): the page loads its votes again in them. */
class VoteDetailsObserver(private val fragment: VoteListFragment) : (VoteListConfig) -> Unit {
    override fun invoke(config: VoteListConfig) {
        fragment.viewModel.load(config)
    }
}
