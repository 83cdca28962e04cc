package unnamed

/** Where post requests go: the feed repository and, through it, the edge host's api. */
class FeedApiSource(@JvmField val feedRepository: FeedRepository)
