/*
 * Fixed set of five feed action constants, whose ordinals follow declaration order.
 */
package unnamed

enum class FeedAction {
    FEED_GROUP, POST_FEED, SET_ALERT, SEND_FILE_TEAM, COPY_FEED
}
