package unnamed

/**
 * Danger flags are carried next to counts and limits, not computed here.
 */
data class NavTeamInfo(
        val userCount: Long,
        val userCountLimit: Long,
        val isUserCountDanger: Boolean,
        val disk: Long,
        val diskLimit: Long,
        val isDiskDanger: Boolean,
        val licenseType: SelectionState,
        val alertMessage: AlertMessage?,
        val isUserInvitable: Boolean
)
