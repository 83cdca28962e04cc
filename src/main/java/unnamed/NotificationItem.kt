package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import java.time.LocalDate

/**
 * One schedule notification of a team (the schedule twin of TodoNotificationEntity): id is its
 * creation time, createdAt the team, updatedAt the schedule and likeCount the notification index.
 */
data class NotificationItem(
    val scheduleSeq: Long,
    val created: Long,
    val notiSeq: Long,
    override val title: String,
    val type: ChangeEvent.TypeSelected,
    val user: SimpleUserInfo,
    val detailType: VoteDetailsState.DetailsLoaded?,
    override var status: NotificationStatus,
    val teamSeq: Long,
    val startDate: LocalDate?
) : NotificationEntry {
    override val id: Long get() = created
    override val createdAt: Long get() = teamSeq
    override val updatedAt: Long get() = scheduleSeq
    override val likeCount: Long get() = notiSeq
    override val author: SimpleUserInfo get() = user
}
