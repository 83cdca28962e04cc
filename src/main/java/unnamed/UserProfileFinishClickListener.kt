/*
 * Closes the user profile activity when the view is clicked.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.profile.UserProfileActivity

internal class UserProfileFinishClickListener(private val activity: UserProfileActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
