package unnamed

/**
 * A vote item that shows an image; VoteImageItemPredicate picks these out of a list of VoteItems.
 */
interface VoteImageItem : VoteItem
