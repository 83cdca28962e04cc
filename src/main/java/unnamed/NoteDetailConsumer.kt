/*
 * Passes each received value to the activity's load-error display, and each value must be a
 * LoadError.
 */
package unnamed

import com.peltavex.teamup.ui.note.detail.NoteDetailActivity
import io.reactivex.functions.Consumer

class NoteDetailConsumer<T>(private val activity: NoteDetailActivity):
        Consumer<T> {
    override fun accept(t: T) {
        activity.showLoadError(t as LoadError)
    }
}
