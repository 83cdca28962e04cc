package unnamed

/** Remembers whether the tab reloads its groups on the next resume. */
class FeedGroupRefreshCallback(private val owner: FeedGroupTabFragment) : (Boolean) -> Unit {
    override fun invoke(refresh: Boolean) {
        owner.shouldRefresh = refresh
    }
}
