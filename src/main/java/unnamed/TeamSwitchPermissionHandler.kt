package unnamed

import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogViewModel

class TeamSwitchPermissionHandler(val viewModel: TeamSwitchDialogViewModel) : LambdaBase(1), r15<Boolean?, UnitValue?> {
    override fun e(v: Boolean?): UnitValue? {
        // A granted permission still needs a connected network, and exactly one of the three
        // signals is posted.
        if (v!!) {
            if (NetworkStateManager.instance.hasConnectedNetwork()) viewModel.startSwitch.k(true) else viewModel.networkUnavailable.k(true)
        } else viewModel.permissionDenied.k(true)
        return UnitValue.UnitValue
    }
}
