/*
 * Keeps an unread news count for each team and publishes the sum over every team except the
 * current one through countRelay. refreshNewsCount fetches the teams, asks the API for their
 * counts and replaces the whole map. incrementCount raises the count of a team that is already
 * known. Writes to the map lock on the map itself.
 */
package unnamed

import com.jakewharton.rxrelay2.BehaviorRelay
import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class TeamNewsBadgeCounter(private val api: TeamUpApiClient,
                                    internal val teamRepository: TeamRepository) {

    /**
     * Maps team index to count, and only refreshNewsCount adds keys.
     */
    private val counts = HashMap<Long, Int>()
    @JvmField val countRelay: BehaviorRelay<Int> = BehaviorRelay.create<Int>()

    fun incrementCount(teamIndex: Long) = synchronized(counts) {
        // Teams missing from the last refresh are ignored, so increments made before the first
        // refresh are dropped.
        if (counts.containsKey(teamIndex)) {
            counts[teamIndex] = counts[teamIndex]!! + 1
            countRelay.accept(getTotalCountExcluding(teamRepository.getCurrentTeamIndexOrThrow()))
        }
    }

    /**
     * Sums every team except teamIndex, e.g. {1:3, 2:5} with team 1 current gives 5; an empty map
     * gives 0.
     */
    internal fun getTotalCountExcluding(teamIndex: Long) = counts.filter { it.key != teamIndex }
            .values
            .sum()

    fun refreshNewsCount(): Completable {
        val countsCompletable = teamRepository.getTeams()
                .flatMap {
                    val indices = it.map(TeamInfo::index)
                    api.service.getTeamsNewsCount(
                            api.getNewsDataType(true, true, true, true, true, true, true),
                            indices)
                }
                .doOnSuccess {
                    synchronized(counts) {
                        counts.clear()
                        it.team.forEach {
                            // Each team's count is chat plus inform feed plus note counts, with
                            // null taken as 0, e.g. 2 + null + 4 = 6.
                            counts[it.team] = ((it.chatCount ?: 0L) + (it.informFeedCount ?: 0L) + (it.noteCount ?: 0L)).toInt()
                        }
                    }
                    countRelay.accept(getTotalCountExcluding(teamRepository.getCurrentTeamIndexOrThrow()))
                }

        return countsCompletable.ignoreElement()
    }

    /** Reloads the counts in the background; the new total arrives through countRelay. */
    fun refresh() {
        // Errors are printed and otherwise dropped.
        refreshNewsCount().subscribeOn(Schedulers.io()).subscribe({}, Throwable::printStackTrace)
    }
}
