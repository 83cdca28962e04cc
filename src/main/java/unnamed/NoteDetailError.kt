package unnamed

/**
 * Errors of the note detail screen beside the generic load errors: the note was deleted, or a
 * file could not be copied to the user's storage.
 */
sealed class NoteDetailError : LoadError() {
    object DeletedNote : NoteDetailError()
    class NoteFileCopyError(val reason: FileCopier.CopyFailReason) : NoteDetailError()
}
