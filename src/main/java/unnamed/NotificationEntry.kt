package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/**
 * Describes a notification entry whose fields are all read-only except status, which callers can
 * reassign.
 */
interface NotificationEntry {
    val id: Long
    val createdAt: Long
    val updatedAt: Long
    val likeCount: Long
    val author: SimpleUserInfo
    val title: String
    var status: NotificationStatus
}
