package unnamed

/** The message the vote post screen shows for a vote it refuses to post. */
sealed class PostVoteMessage {
    object EmptyTitle : PostVoteMessage()
    object NotEnoughItems : PostVoteMessage()
    object DuplicateItem : PostVoteMessage()
    object InvalidDueDate : PostVoteMessage()
    data class Resource(val resId: Int) : PostVoteMessage()
}
