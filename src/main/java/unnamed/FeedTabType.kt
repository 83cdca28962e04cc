package unnamed

/**
 * The two pages of the feed group tab: bookmarked groups and all groups.
 */
enum class FeedTabType {
    BOOKMARK,
    ALL
}
