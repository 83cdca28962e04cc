/*
 * Maps a TeamChildInfo to its users list, giving an empty list when users is null so that later
 * steps never get null.
 */
package unnamed

import io.reactivex.functions.Function

object TeamMembersMapper : Function<com.peltavex.teamup.data.model.TeamChildInfo,
        List<com.peltavex.teamup.data.model.UserInfo>> {
    override fun apply(t: com.peltavex.teamup.data.model.TeamChildInfo): List<com.peltavex.teamup.data.model.UserInfo> {
        return t.users ?: emptyList()
    }
}
