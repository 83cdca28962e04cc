/*
 * Mutable screen state: teams, the selected team, a load state and the current folder, starting
 * Idle in INBOX.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.data.model.TeamLicenseInfo

data class NoteSearchViewState(
    var teams: List<TeamInfo> = listOf(),
    var selectedTeam: TeamInfo = TeamInfo().apply {
        /**
         * Default team until one is chosen: zero ids and sizes, empty strings and lists, disabled,
         * standard plan and license.
         */
        index = 0
        name = ""
        status = "approval"
        time = 0
        inviteUser = ""
        departments = arrayListOf()
        users = arrayListOf()
        userRoles = arrayListOf()
        enabled = false
        diskSizeMb = 0
        teamId = 0
        plan = "standard"
        license = TeamLicenseInfo().apply {
            licenseType = "standard"
            startDate = ""
        }
    },
    var loadingState: NoteDetailLoadAction = NoteDetailLoadAction.Idle,
    var currentBox: MessageFolder = MessageFolder.INBOX
)
