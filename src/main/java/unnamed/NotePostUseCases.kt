/*
 * Holds the repositories and helpers that posting a note draws on, and defines the data types that
 * describe one post. A NotePostParam carries everything for a single post, and its PostType says
 * whether the post is scheduled, a draft, a reply or immediate.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.request.vote.VoteCreationRequest
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.vote.PreVote

class NotePostUseCases(
    internal val noteRepository: NoteRepository,
    internal val uploadFilesOnStash: FileUploader,
    internal val copyFileToStash: FileCopyUseCase,
    myProfileRepository: ProfileRepository,
    internal val fileRepository: FileRepository,
    internal val voteMapper: VoteMapper,
    internal val configPreferences: ConfigPref,
    internal val checkPrivacy: CheckPrivacyUseCase
) {

    /**
     * Read once, when this object is built, and held in a val, so it is never read again.
     */
    internal val myUserIndex = myProfileRepository.getMyIndexNow()

    /**
     * Every kind except Draft carries a user index.
     */
    sealed class PostType {
        class Scheduled(val userIndex: Long) : PostType()
        object Draft : PostType()
        class Reply(val userIndex: Long) : PostType()
        class Immediate(val userIndex: Long) : PostType()
    }

    /**
     * The vote request is nullable, so a post may have no vote.
     */
    data class PreNotePost(
        val attachedFiles: PostNoteAttachedFiles,
        val voteCreationRequest: VoteCreationRequest?
    )

    /**
     * preVote and reserveTime are nullable and may be absent. markupContained marks whether the
     * content holds markup.
     */
    data class NotePostParam(
        val teamIndex: Long,
        val targetUsers: List<NoteUser>,
        val ccUsers: List<NoteCc>,
        val markupContained: Boolean,
        val title: String,
        val content: String,
        val taggedUsers: List<Long>,
        val taggedFeeds: List<Long>,
        val cloudFiles: List<FileInfo>,
        val uploadFiles: List<NotePostUseCases.Uploading>,
        val preVote: PreVote?,
        val reserveTime: Long?,
        val multiThread: Boolean,
        val type: PostType
    )

    data class NoteUser(
        val userIndex: Long,
        val userName: String
    )

    data class NoteCc(
        val userIndex: Long,
        val userName: String
    )

    /**
     * listener defaults to null, so an upload may report no progress.
     */
    data class Uploading(
        val filePath: String,
        val mimeType: String,
        val listener: ProgressRequestBody.ProgressListener? = null
    )
}
