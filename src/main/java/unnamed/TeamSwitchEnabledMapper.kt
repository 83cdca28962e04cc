package unnamed

import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras
import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogViewModel

class TeamSwitchEnabledMapper(private val viewModel: TeamSwitchDialogViewModel) : RxMapper<UserCompanyExtras, RxMaybe<Boolean>> {
    override fun apply(userCompanyExtras: UserCompanyExtras): RxMaybe<Boolean> {
        return RxMaybe.just(
            if (FeatureFlags.isPrimaryCompany || FeatureFlags.isSecondaryCompany) {
                if (FeatureFlags.isPrimaryCompany) userCompanyExtras.primaryCompanyExtra.getStatus().isTeamSwitchEnabled() else FeatureFlags.isSecondaryCompany && userCompanyExtras.secondaryCompanyExtra != null
            }
            else {
                true
            }
        )
    }
}
