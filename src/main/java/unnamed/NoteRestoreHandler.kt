/*
 * Restores a note from a pair holding the note detail and the restore content. The detail is
 * copied so that its only receiver is the original sender, and its cc users and files are removed.
 * The copy is then passed to viewModel.restore with the callback.
 */
package unnamed

import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel

class NoteRestoreHandler(
        val viewModel: NotePostRestoreAndroidViewModel,
        val callback: TodoEvent.Updated
) : (Pair<NoteDetail, NoteRestoreContentData>) -> Unit {
    override fun invoke(data: Pair<NoteDetail, NoteRestoreContentData>) {
        val (orginItem, content) = data
        val changedOrgin = orginItem.copy(
                receivedUsers = listOf(TodoItem(
                        orginItem.teamIndex,
                        orginItem.sentUser,
                        -1L,
                        -1L,
                )),
                ccUsers = emptyList(),
                files = emptyList(),
        )
        viewModel.restore(callback, changedOrgin, content)
    }
}
