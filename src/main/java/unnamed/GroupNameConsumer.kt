package unnamed

import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

class GroupNameConsumer(private val activity: PublicFeedGroupActivity) : ValueObserver<String?> {

    override fun onChanged(s: String?) {
        // A null name is stored as is, with no default substituted.
        activity.viewState.groupName = s
    }
}
