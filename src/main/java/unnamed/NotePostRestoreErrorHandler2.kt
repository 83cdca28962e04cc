/*
 * An error callback that ignores the throwable and sets the view model's error data to
 * TryMakeNote.
 */
package unnamed

import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel

internal class NotePostRestoreErrorHandler2(
    private val model2: NotePostRestoreAndroidViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        model2.errorData.value = NotePostError.TryMakeNote
    }
}
