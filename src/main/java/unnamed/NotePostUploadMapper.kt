package unnamed

import io.reactivex.functions.Function

internal class NotePostUploadMapper<T, R>(
        private val repository: NotePostUseCases,
        private val voteInfo: NotePostParam
) : Function<Any, Any> {

    /**
     * attachedFiles must be PostNoteAttachedFiles. A missing preVote uploads an empty item list.
     */
    override fun apply(attachedFiles: Any): Any {
        return repository.fileRepository
            .uploadVoteItemFiles(
                voteInfo.teamIndex,
                voteInfo.preVote?.items ?: emptyList()
            )
            .map(VoteFileMapper(this))
            .map(VoteCreationMapper2(attachedFiles as PostNoteAttachedFiles))
    }
}
