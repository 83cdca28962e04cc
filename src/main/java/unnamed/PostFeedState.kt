package unnamed

/** What the post screen shows, handed whole to PostFeedView.render. */
class PostFeedState

/** A link's preview on the post screen (PostFeedView.showPreview). */
class PreviewData
