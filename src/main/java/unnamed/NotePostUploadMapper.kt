/*
 * Rx mapping step that uploads the team's vote item files, builds a vote creation request from the
 * uploaded files, then maps that request together with the incoming attached files.
 */
package unnamed

import io.reactivex.functions.Function
import unnamed.NotePostUseCases.NotePostParam

internal class NotePostUploadMapper<T, R>(
        private val repository: NotePostUseCases,
        private val voteInfo: NotePostParam
) : Function<Any, Any> {

    /**
     * The input must be a PostNoteAttachedFiles, or the cast throws while apply runs; a missing
     * preVote uploads an empty item list.
     */
    override fun apply(attachedFiles: Any): Any {
        return repository.fileRepository
            .uploadVoteItemFiles(
                voteInfo.teamIndex,
                voteInfo.preVote?.items ?: emptyList()
            )
            .map { files -> repository.voteMapper.buildCreationRequest(voteInfo.preVote, files) }
            .map(VoteCreationMapper2(attachedFiles as PostNoteAttachedFiles))
    }
}
