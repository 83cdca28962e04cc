/*
 * Rx mapping step that splits a team list into the team whose index equals teamId and all other
 * teams. The others become TeamSwitchInfo entries carrying their member count from the map, or 0
 * when the map has no entry, and are sorted with TeamNameComparator. first throws
 * NoSuchElementException when teamId is not in the list.
 */
package unnamed

import io.reactivex.functions.Function

import com.peltavex.teamup.data.model.TeamInfo

class TeamMemberMapper(private val teamId: Long) : Function<Any, Any>
{
    override fun apply(m: Any): Any
    {
        val memberNumberMapAndTeamInfo = m as Pair<Map<Long, Int>, List<TeamInfo>>
        val memberNumberMap = memberNumberMapAndTeamInfo.first
        val teams = memberNumberMapAndTeamInfo.second
        val teamInfo = teams.first { it.index == this.teamId }
        val subTeams = teams.filter { it.index != this.teamId }
        val subTeamInfos = subTeams.map { info ->
            TeamSwitchInfo(info.index, info.name, info.profileImage,
                    if (memberNumberMap.containsKey(info.index)) memberNumberMap[info.index]!! else 0)
        }
        return Pair(teamInfo, subTeamInfos.sortedWith(TeamNameComparator<TeamSwitchInfo>()))
    }
}
