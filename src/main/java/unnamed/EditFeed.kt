package unnamed

/**
 * Editing a post: the text goes through the privacy check, then the edit request is sent through
 * apiSource (see PostFeedActivity's edit branch).
 */
class EditFeed(@JvmField val checkPrivacy: CheckPrivacyUseCase, @JvmField val apiSource: FeedApiSource)
