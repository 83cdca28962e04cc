package unnamed

/** The feed lists' access to the feed repository. */
class FeedUseCases(@JvmField val feedRepository: FeedRepository)
