/*
 * Holds the note post screen's current load action, which starts at Idle.
 */
package unnamed

data class NotePostRestoreState(var loading: NoteDetailLoadAction = NoteDetailLoadAction.Idle)
