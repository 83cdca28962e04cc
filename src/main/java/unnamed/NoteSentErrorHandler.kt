/*
 * Resets the view model's load state to Idle on any error, ignoring the Throwable itself.
 */
package unnamed

import com.peltavex.teamup.ui.note.list.send.NoteSentAndroidViewModel

class NoteSentErrorHandler(private val model: NoteSentAndroidViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        model.loadState.value = UiState.Idle
    }
}
