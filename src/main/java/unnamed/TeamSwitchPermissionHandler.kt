/*
 * Reacts to a permission result: when granted, it sets startSwitch if a network is connected and
 * networkUnavailable otherwise; when denied, it sets permissionDenied to true.
 */
package unnamed

import kotlin.jvm.internal.Lambda

import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogViewModel

class TeamSwitchPermissionHandler(val viewModel: TeamSwitchDialogViewModel) : Lambda<Unit?>(1), Function1<Boolean?, Unit?> {
    override fun invoke(v: Boolean?): Unit? {
        if (v!!) {
            if (ConnectivityReceiver.instance.hasConnectedNetwork()) viewModel.startSwitch.value = true else viewModel.networkUnavailable.value = true
        } else viewModel.permissionDenied.value = true
        return Unit
    }
}
