/*
 * Copies each text change into the presenter's change listener, then refreshes the dirty state.
 */
package unnamed

import com.peltavex.teamup.ui.profile.UserProfileEditActivity

class UserProfileTextWatcher(
        private val activity: UserProfileEditActivity
) : EmptyTextWatcher() {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val presenter = activity.presenter
        val message = s.toString()
        // Without a change listener the edit is ignored and no refresh happens.
        val changeListener = presenter.changeListener ?: return
        changeListener.message = message
        presenter.refreshDirtyState()
    }
}
