package unnamed

/**
 * A page that lets the user pick a feed group and hands the pick to a listener
 * (FeedGroupTabFragment, shown by SelectFeedGroupActivity and the main screen).
 */
abstract class GroupSelectFragment : BaseFragment() {
    abstract fun setListener(listener: FeedGroupCallback)

    abstract fun onClearSearch()

    /** True when the page shows its first level, so back leaves the screen that holds it. */
    open fun isAtRoot(): Boolean = true
}
