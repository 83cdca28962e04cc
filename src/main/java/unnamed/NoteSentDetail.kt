package unnamed

/**
 * A sent note as the server lists it, before its users are looked up: confirmList holds each
 * receiver's index (startTime) and read time (endTime, -1 while unread), updateTime the reserved
 * send time (-1 when none).
 */
class NoteSentDetail(
    val noteGroupId: Long,
    val noteRestoreId: Long,
    val title: String,
    val createTime: Long,
    val readUserCount: Int,
    val userId: Long,
    val confirmList: List<TimeRange>,
    val updateTime: Long,
    val type: PostState
)

/** A sent note as listed, under the name the entry mapper gives it. */
typealias NoteItem = NoteSentDetail
