/*
 * Ignores the emitted pair's contents and sets the view model's event to LaunchEditPage each time
 * a pair arrives.
 */
package unnamed

import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel
import io.reactivex.functions.Consumer

class NotePostRestoreObserver(private val viewModel: NotePostRestoreAndroidViewModel): Consumer<Pair<*, *>> {

    override fun accept(pair: Pair<*, *>) {
        viewModel.event.value = NotePostEvent.LaunchEditPage
    }
}
