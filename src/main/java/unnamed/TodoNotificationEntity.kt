package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/**
 * All fields are private, so callers can reach them only through the NoteSummary2 accessors below.
 */
data class TodoNotificationEntity(
    private val seq: Long,
    private val teamSeq: Long,
    private val notiSeq: Long,
    private val title: String,
    internal val type: ChangeEvent.TypeCleared,
    private val user: SimpleUserInfo,
    internal val detailType: VoteDetailsState.DetailsRefreshed?,
    private var status: NotificationStatus,
    private val created: Long
) : NoteSummary2 {
    override fun getId(): Long {
        return created
    }

    override fun getCreatedAt(): Long {
        return teamSeq
    }

    override fun getUpdatedAt(): Long {
        return seq
    }

    override fun getLikeCount(): Long {
        return notiSeq
    }

    override fun getAuthor(): SimpleUserInfo {
        return user
    }

    /**
     * status is the only mutable field, and since this is a data class, changing it also changes
     * equals and hashCode.
     */
    override fun setStatus(status: NotificationStatus) {
        this.status = status
    }

    override fun getStatus(): NotificationStatus {
        return status
    }

    override fun getTitle(): String {
        return title
    }
}
