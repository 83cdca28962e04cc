package unnamed

/**
 * What the note post screen does after a request: Posted closes it once the note is sent.
 */
sealed class NotePostAction {
    class Posted(val metaList: List<SealedState>) : NotePostAction()
}
