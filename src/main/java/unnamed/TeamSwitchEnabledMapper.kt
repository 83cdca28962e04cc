/*
 * Maps a user's company extras to a single Boolean saying whether team switching is allowed,
 * emitted through Maybe.just.
 */
package unnamed

import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras
import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogViewModel
import io.reactivex.Maybe

class TeamSwitchEnabledMapper(private val viewModel: TeamSwitchDialogViewModel) : io.reactivex.functions.Function<UserCompanyExtras, Maybe<Boolean>> {
    override fun apply(userCompanyExtras: UserCompanyExtras): Maybe<Boolean> {
        return Maybe.just(
            if (FeatureFlags.isPrimaryCompany || FeatureFlags.isSecondaryCompany) {
                // The primary flag wins: with it, full access of the employ type decides; with
                // only the secondary flag, a non-null secondary extra is needed; with neither
                // flag, the result is true.
                if (FeatureFlags.isPrimaryCompany) userCompanyExtras.hanmiUserExtra.employType.hasFullAccess() else FeatureFlags.isSecondaryCompany && userCompanyExtras.hshiUserExtra != null
            }
            else {
                true
            }
        )
    }
}
