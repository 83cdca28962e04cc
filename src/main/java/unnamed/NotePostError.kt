/*
 * Sealed, so a when over NotePostError needs all thirteen cases to be exhaustive; only three carry
 * data: a maximum count, a file size and a list of user indices. The rest are objects, one shared
 * instance each, so they can be matched by identity.
 */
package unnamed

/**
 * Why posting or restoring a note failed, beside the generic load errors.
 */
sealed class NotePostError : LoadError() {
    class TooManyUsers(val maxCount: Int) : NotePostError()
    object CloudSizeLimit : NotePostError()
    class FileTooLarge(val fileSize: Long) : NotePostError()
    class InvalidUser(val userIndex: List<Long>) : NotePostError()
    object VoteEndTime : NotePostError()
    object VoteFailed : NotePostError()
    object PayloadTooLarge : NotePostError()
    object NoOwnerFile : NotePostError()
    object EmptyReceivers : NotePostError()
    object EmptyTitle : NotePostError()
    object EmptyContent : NotePostError()
    object TryMakeNote : NotePostError()
    object Unknown : NotePostError()
}
