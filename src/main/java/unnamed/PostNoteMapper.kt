/*
 * Turns prepared attachments and a vote into a post or reply request built from params, sends it
 * through the note REST API, and maps the response together with the file info.
 */
package unnamed

import android.util.Pair
import com.peltavex.teamup.api.request.PostNoteRequest
import com.peltavex.teamup.api.request.NoteUser
import io.reactivex.functions.Function
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class PostNoteMapper(
    val repository: NotePostUseCases,
    val params: NotePostUseCases.NotePostParam
) : Function<Any, Single<PostNoteResult>> {

    /**
     * Posts the note described by [params], as a reply when its type is a reply,
     * together with the prepared attachments and vote.
     */
    override fun apply(preNotePost: Any): Single<PostNoteResult> {
        val (fileInfo, voteInfo) = preNotePost as NotePostUseCases.PreNotePost
        // The resulting Single is mapped with PostNoteResultMapper, which receives fileInfo.
        return repository.noteRepository.let { r ->
            val orgSeq = params.teamIndex
            val type = params.type
            val title = params.title
            val content = params.content
            val tag = params.taggedUsers
            val taggedFeeds = params.taggedFeeds
            // Milliseconds become whole seconds, so 90500 gives 90; a missing reserve time leaves
            // deadline null.
            val deadline = params.reserveTime?.let { TimeUnit.MILLISECONDS.toSeconds(it) }
            val to = params.targetUsers.map { (us, user) -> NoteUser(us, user) }
            val cc = params.ccUsers.map { (us, user) -> NoteUser(us, user) }
            // Uploaded file ids come first, followed by the cloud files.
            val fileIds = fileInfo.uploadedFiles.map { it.fileId } + fileInfo.cloudFiles
            // Reply targets carry the user index; the 0L for plain posts is never read.
            val pair = if (type is NotePostUseCases.PostType.Reply) Pair(true, type.userIndex) else Pair(false, 0L)
            val noteApi = r.restApi.restApi
            // An empty title, tag list, tagged feed list or file list is sent as null rather than
            // empty.
            val request = PostNoteRequest(
                to,
                cc,
                if (title.isEmpty()) null else title,
                content,
                if (tag.isEmpty()) null else tag,
                if (taggedFeeds.isEmpty()) null else taggedFeeds,
                if (fileIds.isEmpty()) null else fileIds,
                deadline,
                voteInfo
            )
            // Notes with markup go out with type 2, all others with 1.
            val noteType = if (params.markupContained) 2 else 1
            // The reply flag alone picks replyNote or postNote; both take orgSeq and noteType.
            if (pair.first) noteApi.replyNote(orgSeq, noteType, pair.second, request)
            else noteApi.postNote(orgSeq, noteType, request)
        }.map(PostNoteResultMapper(fileInfo))
    }
}
