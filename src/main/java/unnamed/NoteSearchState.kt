package unnamed

/** Where a note list or search load stands; Error carries the failure. */
sealed class NoteSearchState {
    object Initial : NoteSearchState()
    object Idle : NoteSearchState()
    object Loading : NoteSearchState()
    object Loaded : NoteSearchState()
    object Success : NoteSearchState()
    object Empty : NoteSearchState()
    object LoadingMore : NoteSearchState()
    object UnknownFailure : NoteSearchState()
    class Error(val throwable: Throwable) : NoteSearchState()
}
