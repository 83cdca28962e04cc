package unnamed

import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

/** What the public group list's actions run for: the list's screen. */
interface PublicFeedGroupOwner {
    val activity: PublicFeedGroupActivity
}
