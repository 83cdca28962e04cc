package unnamed

/**
 * A note the user sent: gid is the note (group) the list and the detail screen go by, uid the
 * sent copy; receiveCount is how many received it, userlist who they are.
 */
abstract class NoteSentBase(
    uid: Long,
    gid: Long,
    title: String,
    date: Long,
    receiveCount: Int,
    val profileimg: String,
    val userlist: List<*>,
    updateDate: Long,
    status: PostState
) : ViewModelBase(0L, gid, title, date, receiveCount) {
    open val id: Long = uid
    open val groupId: Long = gid
    open val createdAt: Long = date
    open val count: Int = receiveCount
    open val updatedAt: Long = updateDate
    open val status: PostState = status
}
