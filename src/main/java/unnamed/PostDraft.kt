/*
 * Immutable record of a saved post draft: ids, creation time, recipient and CC lists, content
 * format, title and body, priority, tagged indices, version, status, files and optional vote.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.vote.Vote

class PostDraft(val draftId: Long,
                val authorId: Long,
                val createdAt: Long,
                val receivedUsers: List<Recipient>,
                val ccUsers: List<Recipient>,
                val contentType: ContentFormat,
                val title: String,
                val content: String,
                val priority: Long,
                val taggedUserIndices: List<Long>,
                val taggedFeedIndices: List<Long>,
                val version: Long,
                val status: PostState,
                val files: List<FileInfo>,
                val vote: Vote?
)
