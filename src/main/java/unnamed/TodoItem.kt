package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/**
 * One receiver (or cc) of a note: created is when it was received and retrieved when it was read,
 * each -1 when unknown.
 */
data class TodoItem(
    val teamIndex: Long,
    val userInfo: SimpleUserInfo,
    val created: Long,
    val retrieved: Long
) {
    val userIndex: Long get() = userInfo.userIndex

    /** The same user, under the name the note's text mapper reads it by. */
    val user: SimpleUserInfo get() = userInfo
}
