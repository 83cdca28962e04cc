package unnamed

class VoteCreationMapper2(
    private val attachFiles: PostNoteAttachedFiles
) : mk4<VoteCreationRequestItem, NotePostUseCases.PreNotePost> {
    /**
     * Every request reuses the same attached files given at construction.
     */
    override fun apply(voteCreationRequestItem: VoteCreationRequestItem): NotePostUseCases.PreNotePost {
        return NotePostUseCases.PreNotePost(
            attachFiles,
            voteCreationRequestItem.request
        )
    }
}
