package unnamed

/**
 * One-off events of the note post screen's restore: open the editor with the restored note, or
 * report that it could not be restored.
 */
sealed class NotePostEvent {
    object LaunchEditPage : NotePostEvent()
    object RestoreError : NotePostEvent()

    /** The event itself, as the screen's observer hands it on. */
    val content: NotePostEvent get() = this
}
