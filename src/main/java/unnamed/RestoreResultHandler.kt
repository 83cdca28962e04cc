/*
 * Callback that unpacks a note detail and restore-content pair and passes both, with the listener,
 * to restore.
 */
package unnamed

import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel

class RestoreResultHandler(private val model: NotePostRestoreAndroidViewModel, private val listener: TodoEvent.Completed) : Function1<Pair<NoteDetail, NoteRestoreContentData>, Unit> {

    override fun invoke(t: Pair<NoteDetail, NoteRestoreContentData>) = model.restore(listener, t.first, t.second)
}
