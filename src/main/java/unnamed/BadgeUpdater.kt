package unnamed

/**
 * Shows each new count of the votes still waiting for the user on its tab's badge.
 */
class BadgeUpdater(private val tab: BadgeTabView) : (Int) -> Unit {
    override fun invoke(count: Int) {
        tab.setBadgeCount(count)
    }
}
