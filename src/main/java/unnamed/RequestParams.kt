package unnamed

/**
 * What a VoteItemFactory is given to create a vote item from.
 */
class RequestParams
