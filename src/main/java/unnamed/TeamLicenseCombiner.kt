/*
 * Combines a team, its license, the member count, storage usage and the caller's profile into the
 * navigation team summary, with one alert chosen when usage reaches 80% of the limits.
 */
package unnamed

import com.peltavex.teamup.data.model.StorageInfo
import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.data.model.TeamLicenseInfo
import com.peltavex.teamup.domain.model.UnknownTypeException
import com.peltavex.teamup.rnc.R
import io.reactivex.functions.Function5

class TeamLicenseCombiner(val licenseChecker: TeamDependencies) : Function5<TeamInfo, TeamLicenseInfo, Long, StorageInfo, ProfileInfo, NavTeamInfo> {

    override fun apply(team: TeamInfo, licenseInfo: TeamLicenseInfo, userCount: Long, storageInfo: StorageInfo, myProfile: ProfileInfo): NavTeamInfo {
        val isAdmin = myProfile.roles.any { it == "admin" || it == "super_admin" }
        // Inviting requires admin rights or inviteUser set to all, and the build flag must also be
        // on.
        val enableInvite = (isAdmin || team.inviteUser == "all") && BuildConfig.ENABLE_TEAM_INVITE
        // Any license type other than premium or standard throws UnknownTypeException, which
        // errors the combined stream.
        val licenseType = when (licenseInfo.licenseType) {
            "premium" -> SelectionState.SelectionFirst(R.string.license_type_premium)
            "standard" -> SelectionState.SelectionSecond(R.string.license_type_standard)
            else -> throw UnknownTypeException("Unknown license type ${licenseInfo.licenseType}")
        }
        // Only admins get the member warning; for example, a 50-user license warns at 40 or more
        // users.
        val excessMember = isAdmin && userCount >= licenseInfo.userCount * 0.8
        // userDiskSize is taken as megabytes; 1024 gives 1,073,741,824 bytes, so the warning
        // starts at about 858,993,459 bytes used.
        val totalStorageQuotaUsesBytes = licenseInfo.userDiskSize.toLong().times(1024).times(1024)
        val excessStorage =  totalStorageQuotaUsesBytes * 0.8 <= storageInfo.useSize
        // When both limits are reached the combined alert is used; when neither is reached, the
        // alert is null.
        val licenseAlert = if (excessMember && excessStorage) {
            AlertMessage.NotEnoughStorageAndMember(R.string.nav_team_alert_not_enough_storage_and_member)
        } else if (excessMember) {
            AlertMessage.NotEnoughMember(R.string.nav_team_alert_not_enough_member)
        } else if (excessStorage) {
            AlertMessage.NotEnoughStorage(R.string.nav_team_alert_not_enough_storage)
        } else {
            null
        }
        return NavTeamInfo(userCount, licenseInfo.userCount,
                excessMember, storageInfo.useSize,
                totalStorageQuotaUsesBytes, excessStorage,
                licenseType, licenseAlert, enableInvite)
    }
}
