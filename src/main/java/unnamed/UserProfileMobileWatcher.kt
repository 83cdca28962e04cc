/*
 * Text watcher that copies each edit of the mobile field into the presenter's profile and notifies
 * it; edits made while the profile is null are ignored.
 */
package unnamed

import com.peltavex.teamup.ui.profile.UserProfileEditActivity

class UserProfileMobileWatcher(private val activity: UserProfileEditActivity) : EmptyTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val viewModel = activity.presenter()
        val mobile = s.toString()
        val profile = viewModel.profile
        if (profile != null) {
            profile.mobile = mobile
            viewModel.onProfileChanged()
        }
    }
}
