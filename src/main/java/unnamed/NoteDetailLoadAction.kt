package unnamed

/**
 * Where a note screen's load stands: idle before the first request, loading, loaded, or failed.
 */
sealed class NoteDetailLoadAction {
    object Idle : NoteDetailLoadAction()
    object Loading : NoteDetailLoadAction()
    object Loaded : NoteDetailLoadAction()
    class Error : NoteDetailLoadAction()
}
