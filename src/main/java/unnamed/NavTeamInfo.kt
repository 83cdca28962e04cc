/*
 * Immutable team summary of user count and disk usage with their limits and danger flags, license
 * type, optional alert and invite permission.
 */
package unnamed

data class NavTeamInfo(
        @JvmField val userCount: Long,
        @JvmField val userCountLimit: Long,
        @JvmField val isUserCountDanger: Boolean,
        @JvmField val disk: Long,
        @JvmField val diskLimit: Long,
        @JvmField val isDiskDanger: Boolean,
        @JvmField val licenseType: SelectionState,
        @JvmField val alertMessage: AlertMessage?,
        @JvmField val isUserInvitable: Boolean
)
