/*
 * Takes a note detail with its restore content, rebuilds the recipient list, and hands both to the
 * view model's restore together with the listener.
 */
package unnamed

import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel

class NoteRestoreHandler2(
    private val viewModel: NotePostRestoreAndroidViewModel,
    private val listener: TodoEvent.Created
) : Function1<Pair<NoteDetail, NoteRestoreContentData>, Unit> {
    override fun invoke(pair: Pair<NoteDetail, NoteRestoreContentData>) {
        val (detail, contentData) = pair

        // the sender goes in front of the received users
        val sendUserTodo = TodoItem(detail.teamIndex, detail.sentUser, -1L, -1L)
        // For example, receivedUsers [A, B] becomes [sender, A, B].
        val users = listOf(sendUserTodo) + detail.receivedUsers

        // Files are emptied in the copy, so restore gets no attachments from the original detail.
        val newDetail = detail.copy(receivedUsers = users, files = emptyList())

        viewModel.restore(listener, newDetail, contentData)
    }
}
