package unnamed

/** A file found in a reply: the reply's post and group, the reply and the reply it answers. */
data class ReplyCategoryFeed(
    val feedIndex: Long,
    val feedGroupIndex: Long,
    val feedGroupName: String,
    val replyIndex: Long,
    val replyParentIndex: Long?
) : BaseCoroutine()
