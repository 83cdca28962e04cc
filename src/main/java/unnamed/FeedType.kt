package unnamed

/** The lists of the feed tab, in the order the feed type dialog (dialog_feed_type) shows them. */
enum class FeedType {
    RECENT,
    WRITING,
    BOOKMARK
}
