package unnamed

/**
 * Any emitted list triggers a full refresh; its contents are ignored.
 */
internal class ListRefreshAction(private val owner: FeedGroupTabFragment) : n25(1), r15<List<*>, az4> {
    override fun e(it: List<*>): az4 {
        FeedGroupTabFragment.viewModelOf(owner).refresh()
        return az4.a
    }
}
