/*
 * Immutable value holding one note's full contents; as a data class it gets equality, hashing and
 * copy from every property, so two details with identical fields compare equal. Only vote may be
 * null.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.vote.Vote

data class NoteDetail(
    val noteIndex: Long,
    val teamIndex: Long,
    val sentUser: SimpleUserInfo,
    val noteBox: MessageFolder,
    val receivedUsers: List<TodoItem>,
    val ccUsers: List<TodoItem>,
    val contentType: ContentFormat,
    val title: String,
    val content: String,
    val created: Long,
    val taggedUsers: List<Long>,
    val taggedFeeds: List<Long>,
    val reserveTime: Long,
    val status: PostState,
    val files: List<FileInfo>,
    val vote: Vote?
)
