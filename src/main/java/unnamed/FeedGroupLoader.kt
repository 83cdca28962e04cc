package unnamed

/** Loading one feed group: the request names it by index (FeedGroupFactory builds it from that). */
class FeedGroupLoader {
    class Request(@JvmField val feedGroupIndex: Long)
}
