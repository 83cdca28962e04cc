/*
 * LiveData observer that hands each emitted team value to the activity's static team switch
 * handler.
 */
package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogActivity

class TeamSwitchCallback(private val activity: TeamSwitchDialogActivity) : Observer<Long> {
    override fun onChanged(team: Long) {
        TeamSwitchDialogActivity.handleTeamSwitch(activity, team)
    }
}
