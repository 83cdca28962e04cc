package unnamed

import android.view.View

/**
 * The yes buttons of FeedGroupExitFragment's dialogs: leaving a group where one is alone (which
 * deletes it), leaving it as an admin who gives the role up, and plainly leaving it. Each leaves
 * the fragment's group.
 */
class ExitAndDeleteListener(private val fragment: FeedGroupExitFragment) : View.OnClickListener {
    override fun onClick(v: View?) = FeedGroupExitFragment.leaveGroup(fragment, fragment.feedGroupInfo.feedGroupId)
}

class ExitAdminGiveUpListener(private val fragment: FeedGroupExitFragment) : View.OnClickListener {
    override fun onClick(v: View?) = FeedGroupExitFragment.leaveGroup(fragment, fragment.feedGroupInfo.feedGroupId)
}

class ExitConfirmListener(private val fragment: FeedGroupExitFragment) : View.OnClickListener {
    override fun onClick(v: View?) = FeedGroupExitFragment.leaveGroup(fragment, fragment.feedGroupInfo.feedGroupId)
}
