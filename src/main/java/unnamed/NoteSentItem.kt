/*
 * Describes a sent note by mapping its properties onto the NoteSentBase constructor. It takes the
 * profile image from the sender and reports sentUser.userIndex as the sender id.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

open class NoteSentItem(
        override val id: Long,
        override val groupId: Long,
        override val title: String,
        override val createdAt: Long,
        override val count: Int,
        override val updatedAt: Long,
        override val status: PostState,
        val sentUser: SimpleUserInfo,
        val receivedUsers: List<NoteReceivedUser>
) : NoteSentBase(
        uid = id, gid = groupId, title = title, date = createdAt, receiveCount = count, profileimg = sentUser.getProfileImageListValue(), userlist = receivedUsers, updateDate = updatedAt, status = status
) {
    override val senderId: Long
        get() = sentUser.userIndex
}
