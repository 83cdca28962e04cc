package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/**
 * A receiver of a sent note and when it read the note (-1 while unread).
 */
class NoteReceivedUser(val userInfo: SimpleUserInfo, val confirmTime: Long) {
    val userId: Long get() = userInfo.userIndex
}
