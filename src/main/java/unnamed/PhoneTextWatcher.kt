/*
 * On each text change, copies the typed phone number into the presenter's profile and tells the
 * presenter the profile changed.
 */
package unnamed

import com.peltavex.teamup.ui.profile.UserProfileEditActivity

class PhoneTextWatcher(val activity: UserProfileEditActivity) : EmptyTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val presenter = activity.presenter()
        val phone = s.toString()
        val profile = presenter.profile
        // With no profile present, the typed text is dropped and no change is signalled.
        if (profile != null) {
            profile.phone = phone
            presenter.notifyProfileChanged()
        }
    }
}
