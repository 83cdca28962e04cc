package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/**
 * Callers reach the private fields through the NotificationEntry accessors below; status is the only
 * mutable field, and since this is a data class, changing it also changes equals and hashCode.
 */
data class TodoNotificationEntity(
    private val seq: Long,
    private val teamSeq: Long,
    private val notiSeq: Long,
    override val title: String,
    internal val type: ChangeEvent.TypeCleared,
    private val user: SimpleUserInfo,
    internal val detailType: VoteDetailsState.DetailsRefreshed?,
    override var status: NotificationStatus,
    private val created: Long
) : NotificationEntry {
    override val id: Long get() = created
    override val createdAt: Long get() = teamSeq
    override val updatedAt: Long get() = seq
    override val likeCount: Long get() = notiSeq
    override val author: SimpleUserInfo get() = user
}
