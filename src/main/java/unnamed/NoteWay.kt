/*
 * Paging direction: initial load, before a note id, or after a cursor.
 */
package unnamed

sealed class NoteWay {
    object Initial : NoteWay()
    class Before(val noteId: Long) : NoteWay()
    class After(val cursor: Long) : NoteWay()
}
