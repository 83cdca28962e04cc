/*
 * Takes a note paired with its restore content, empties the note's received and CC user lists, and
 * passes both to the view model's restore with the callback.
 */
package unnamed

import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel

class NotePostRestoreAction(
    private val viewModel: NotePostRestoreAndroidViewModel,
    private val callback: TodoEvent.Deleted
) : (Pair<NoteDetail, NoteRestoreContentData>) -> Unit {

    override fun invoke(pair: Pair<NoteDetail, NoteRestoreContentData>) {
        val (detail, data) = pair
        // copy leaves the incoming detail as it was, and only the detail sent to restore has no
        // recipients.
        val restoreDetail = detail.copy(receivedUsers = listOf(), ccUsers = listOf())
        viewModel.restore(callback, restoreDetail, data)
    }
}
