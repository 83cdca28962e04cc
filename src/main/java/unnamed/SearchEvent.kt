package unnamed

/** The search box was shown or hidden (SearchVisibilityObserver). */
class SearchEvent(@JvmField val isVisible: Boolean)
