/*
 * Merges a note's received and CC users and keeps the first entry for each userIndex, so received
 * entries win.
 */
package unnamed

import io.reactivex.functions.Function

object NoteDetailDeduplicator : Function<NoteDetail, List<TodoItem>> {
    @JvmField val instance = this

    override fun apply(noteDetail: NoteDetail): List<TodoItem> {
        return (noteDetail.receivedUsers + noteDetail.ccUsers).distinctBy { user -> user.userIndex }
    }
}
