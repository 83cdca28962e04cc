package unnamed

/** What a vote item reports to its VoteListener: it was selected, or deleted. */
sealed class VoteItemEvent {
    object Select : VoteItemEvent()
    object Delete : VoteItemEvent()
}
