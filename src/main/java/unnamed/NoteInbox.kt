/*
 * An inbox note entry that passes its fields up to NoteListItem, using the sending user's name as
 * the sender name and the sending user's userIndex as senderId.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

data class NoteInbox (
    override val teamIndex: Long,
    override val noteIndex: Long,
    override val title: String,
    override val created: Long,
    override val fileCount: Int,
    override val myReadTime: Long,
    val sentUser: SimpleUserInfo
) : NoteListItem(teamIndex, noteIndex, title, created, fileCount, sentUser.name, myReadTime) {
    override val senderId: Long
        get() = sentUser.userIndex
}
