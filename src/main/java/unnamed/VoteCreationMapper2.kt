/*
 * Builds a PreNotePost from each vote creation request's value, paired with the attached files
 * given at construction.
 */
package unnamed

import io.reactivex.functions.Function

class VoteCreationMapper2(
    private val attachFiles: PostNoteAttachedFiles
) : Function<VoteCreationRequestItem, NotePostUseCases.PreNotePost> {
    override fun apply(voteCreationRequestItem: VoteCreationRequestItem): NotePostUseCases.PreNotePost {
        return NotePostUseCases.PreNotePost(
            attachFiles,
            voteCreationRequestItem.value
        )
    }
}
