package unnamed

/**
 * A page that lets the user pick a feed group and hands the pick to a listener
 * (FeedGroupTabFragment, shown by SelectFeedGroupActivity and the main screen).
 */
abstract class GroupSelectFragment : BaseFragment() {
    abstract fun setListener(listener: FeedGroupCallback)

    abstract fun onClearSearch()
}
