package unnamed

/** What the vote detail screen reports once a vote is bound: Done when its maker closed it. */
sealed class VoteDetailEvent {
    object Done : VoteDetailEvent()
}
