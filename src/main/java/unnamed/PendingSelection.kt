package unnamed

/** The feed detail screen's held selection; FeedActivity declares a field of this type and sets no value. */
class PendingSelection
