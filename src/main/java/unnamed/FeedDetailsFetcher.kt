package unnamed

/**
 * Holds the FeedItemMapper it is given, exposed read-only as getFeedDetails.
 */
class FeedDetailsFetcher(getFeedDetailsByFeedInfoList: FeedItemMapper)
{
    val getFeedDetails: FeedItemMapper

    init
    {
        this.getFeedDetails = getFeedDetailsByFeedInfoList
    }
}
