/*
 * Callback that receives the editor style whenever a note changes.
 */
package unnamed

interface NoteListener {
    fun onNoteChanged(style: EditorStyle)
}
