/*
 * On any throwable, sets the view model's restore state to a new Error action; the throwable
 * itself is not read.
 */
package unnamed

import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel

class NotePostRestoreErrorHandler(val viewModel:NotePostRestoreAndroidViewModel) : ((Throwable)->Unit) {
    override fun invoke(throwable:Throwable) {
        viewModel.restoreState.setValue(NoteDetailLoadAction.Error())
    }
}
