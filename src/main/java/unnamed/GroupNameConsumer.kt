/*
 * Observes a nullable group name and copies each emitted value, null included, into the activity's
 * view state.
 */
package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

class GroupNameConsumer(private val activity: PublicFeedGroupActivity) : Observer<String?> {

    override fun onChanged(s: String?) {
        activity.viewState.groupName = s
    }
}
