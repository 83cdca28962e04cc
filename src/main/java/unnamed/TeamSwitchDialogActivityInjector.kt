package unnamed

import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogActivity

/** What the activity component does for the team switch dialog before its onCreate. */
interface TeamSwitchDialogActivityInjector {
    fun injectTeamSwitchDialogActivity(activity: TeamSwitchDialogActivity)
}
