/*
 * Fetches PC and mobile statuses for a list of users in one team and writes them into the UserInfo
 * table. It then converts them into an OnlineInfoMap keyed by user index and merges that into a
 * process-wide in-memory cache. The steps run in chain order: database write, conversion, then
 * cache merge. getOnlineInfo reads only that cache, so it sees a user's statuses only after a
 * fetch covering that user has succeeded.
 */
package unnamed

import java.sql.SQLException
import io.reactivex.Single

class OnlineStatusRepository(
    val restApi: TeamUpApiClient,
    val db: DatabaseHelper
) {

    /**
     * userIndices are sent comma-joined: [3, 7] becomes "3,7", and an empty list sends an empty
     * string.
     */
    fun fetchOnlineStatus(
        teamIndex: Long,
        userIndices: List<Long>
    ): Single<OnlineInfoMap> {
        return restApi.authApi
            .getPcStatuses(teamIndex, userIndices.joinToString(","))
            // cache result to database
            .doOnSuccess {
                // Rows are matched by the team index in the response, while the in-memory cache
                // uses the teamIndex argument.
                val changedTeamIndex = it.teamIndex
                val pcStatuses: Map<String, String>? = it.pcStatuses
                val mobileStatuses: Map<String, String>? = it.mobileStatuses
                // PC and mobile statuses are written in separate transactions, so a failure in one
                // leaves the other's updates in place.
                if (pcStatuses != null) {
                    val indicesByStatus = groupIndicesByStatus(pcStatuses)
                    db.database.beginTransaction()
                    try {
                        // One UPDATE runs per comma-joined run of at most 500 indices. Statuses
                        // other than on_line, off_line, left_seat and on_notice are grouped but
                        // never written.
                        indicesByStatus["on_line"]?.forEach { indices ->
                            db.database.execSQL(
                                "UPDATE UserInfo SET pc_status = 'on_line' WHERE team_index = ? AND idx in (" + indices + ")",
                                arrayOf(changedTeamIndex)
                            )
                        }
                        indicesByStatus["off_line"]?.forEach { indices ->
                            db.database.execSQL(
                                "UPDATE UserInfo SET pc_status = 'off_line' WHERE team_index = ? AND idx in (" + indices + ")",
                                arrayOf(changedTeamIndex)
                            )
                        }
                        indicesByStatus["left_seat"]?.forEach { indices ->
                            db.database.execSQL(
                                "UPDATE UserInfo SET pc_status = 'left_seat' WHERE team_index = ? AND idx in (" + indices + ")",
                                arrayOf(changedTeamIndex)
                            )
                        }
                        indicesByStatus["on_notice"]?.forEach { indices ->
                            db.database.execSQL(
                                "UPDATE UserInfo SET pc_status = 'on_notice' WHERE team_index = ? AND idx in (" + indices + ")",
                                arrayOf(changedTeamIndex)
                            )
                        }
                        // Reached only when every UPDATE succeeded. Without it, endTransaction
                        // rolls back all the PC status updates.
                        db.database.setTransactionSuccessful()
                    } catch (e: SQLException) {
                        // The exception is printed and swallowed, so the transaction rolls back
                        // but the Single still goes on to the conversion step.
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Runs on every path and commits only if setTransactionSuccessful was
                        // reached.
                        db.database.endTransaction()
                    }
                }
                if (mobileStatuses != null) {
                    val indicesByStatus = groupIndicesByStatus(mobileStatuses)
                    db.database.beginTransaction()
                    try {
                        // Only installed and not_installed are written; any other mobile status is
                        // grouped and skipped.
                        indicesByStatus["installed"]?.forEach { indices ->
                            db.database.execSQL(
                                "UPDATE UserInfo SET mobile_status = 'installed' WHERE team_index = ? AND idx in (" + indices + ")",
                                arrayOf(changedTeamIndex)
                            )
                        }
                        indicesByStatus["not_installed"]?.forEach { indices ->
                            db.database.execSQL(
                                "UPDATE UserInfo SET mobile_status = 'not_installed' WHERE team_index = ? AND idx in (" + indices + ")",
                                arrayOf(changedTeamIndex)
                            )
                        }
                        db.database.setTransactionSuccessful()
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        db.database.endTransaction()
                    }
                }
            }
            // map into OnlineInfoMap
            .map { response ->
                OnlineInfoMap(hashMapOf<Long, OnlineInfo>().apply {
                    // Entries come only from pcStatuses keys, so a user with only a mobile status
                    // gets no entry. A missing mobile status becomes "". For example, pcStatuses
                    // {"3": "on_line"} with empty mobileStatuses gives {3: OnlineInfo("on_line",
                    // "")}.
                    response.pcStatuses.keys.forEach { idx ->
                        this[idx.toLong()] = OnlineInfo(
                            response.pcStatuses[idx] ?: "",
                            response.mobileStatuses[idx] ?: ""
                        )
                    }
                })
            }
            // cache to temporal cache
            .doOnSuccess(OnlineInfoCacheUpdater(teamIndex))
    }

    /**
     * The user indices of a status map grouped by status, each group as comma-joined runs of at
     * most 500 indices: {"3": "on_line", "7": "on_line"} gives {"on_line": ["3,7"]}.
     */
    private fun groupIndicesByStatus(statuses: Map<String, String>): Map<String, List<String>> =
        statuses.entries.groupBy({ it.value }, { it.key })
            .mapValues { (_, indices) -> indices.chunked(500).map { it.joinToString(",") } }

    /** The statuses cached for the user (in any team), or empty ones when none are. */
    fun getOnlineInfo(userIndex: Long): OnlineInfo =
        onlineInfoCache.values.firstNotNullOfOrNull { it.map[userIndex] } ?: OnlineInfo("", "")

    /**
     * The cache is shared by all repository instances and keyed by team index, each value holding
     * that team's users' statuses.
     */
    companion object {
        @JvmField
        val onlineInfoCache = hashMapOf<Long, OnlineInfoMap>()
    }
}
