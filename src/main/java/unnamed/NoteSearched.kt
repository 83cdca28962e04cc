/*
 * A note search result that keeps the full sender and recipient user objects. The parent
 * NoteReceivedItem receives only their userIndex values, with recipients in receivedUsers order.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

data class NoteSearched(
    override val teamIndex: Long,
    override val noteIndex: Long,
    override val title: String,
    override val created: Long,
    override val status: PostState,
    val sentUser: SimpleUserInfo,
    val receivedUsers: List<SimpleUserInfo>
) : NoteReceivedItem(
    teamIndex,
    noteIndex,
    sentUser.userIndex,
    title,
    created,
    receivedUsers.map { it.userIndex },
    status)
