/*
 * Turns a note detail response into a PostDraft for the given team. The NoteRepository converts
 * receivers, converts times and parses tagged ids, and missing optional fields get fixed defaults.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.note.NoteDetailEntry
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ThumbnailInfo
import io.reactivex.functions.Function

class NoteDraftMapper(private val converter: NoteRepository,
                         private val teamId: Long) : Function<NoteDetailEntry, PostDraft> {

    override fun apply(noteEntry: NoteDetailEntry): PostDraft {
        val teamIndex = noteEntry.teamIndex
        val sentUserIndex = noteEntry.sentUserIndex

        val receiveUsers = noteEntry.receiveUsers.map(converter::toNoteDetailReceiver)
        val ccUsers = noteEntry.ccUsers.map(converter::toNoteDetailReceiver)

        // Only markupType 1 gives NORMAL; every other value gives MARKUP.
        val noteType = when (noteEntry.markupType) {
            1 -> ContentFormat.NORMAL
            else -> ContentFormat.MARKUP
        }

        val title = noteEntry.title ?: ""
        val content = noteEntry.content
        val createdTime = converter.toMillis(noteEntry.createdTime)
        val tagIds = noteEntry.taggedUserIndices
                ?.let(converter::parseIds) ?: emptyList()
        val tagFeedIds = noteEntry.taggedFeedIndices
                ?.let(converter::parseIds) ?: emptyList()
        // A missing send time becomes -1, while createdTime is always converted.
        val sendTime = noteEntry.sendTime?.let(converter::toMillis) ?: -1L
        // status is used as an index into PostState, and missing counts as 0. An index with no
        // entry, such as 99 or -1, gives UNKNOWN.
        val statusOrdinal = (noteEntry.status ?: 0L).toInt()
        val status = PostState.values().getOrNull(statusOrdinal)
                ?: PostState.UNKNOWN

        // With no attachment list the draft gets an empty list. Each attachment becomes a new
        // FileInfo, with empty strings or zeros for missing fields and "normal" for a missing
        // type.
        val fileInfoList = noteEntry.attachedFiles?.map {
            FileInfo().also { fileInfo ->
                fileInfo.fileId = it.fileId ?: ""
                fileInfo.ownerId = it.ownerId ?: 0L
                fileInfo.size = it.size ?: 0L
                fileInfo.createdTime = it.createdTime ?: 0L
                fileInfo.type = it.type ?: "normal"
                fileInfo.name = it.name ?: ""
                // A thumbnail object is attached even when the entry has none, keeping
                // ThumbnailInfo's own defaults. When there is one, a missing url or name becomes
                // empty and a missing size becomes 0.
                val thumbnail = ThumbnailInfo()
                it.thumbnail?.let { thumb ->
                    with(thumbnail) {
                        url = thumb.url ?: ""
                        name = thumb.name ?: ""
                        width = thumb.width ?: 0
                        height = thumb.height ?: 0
                    }
                }
                fileInfo.thumbnail = thumbnail
                // Every file's rootId is the note's teamIndex.
                fileInfo.rootId = teamIndex
            }
        } ?: emptyList()

        return PostDraft(
                teamId,
                teamIndex,
                sentUserIndex,
                receiveUsers,
                ccUsers,
                noteType,
                title,
                content,
                createdTime,
                tagIds,
                tagFeedIds,
                sendTime,
                status,
                fileInfoList,
                noteEntry.vote)

    }


}
