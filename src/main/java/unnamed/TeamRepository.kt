/*
 * Keeps the selected team and the local TeamInfo table in step with the server. The selected index
 * lives in preferences under "current_team_index" and is mirrored into teamIndexRelay, with the
 * matching name in teamNameRelay; the constructor seeds both. Read methods wrap DatabaseHelper
 * calls in lazy Singles, while the fetch, sync and refresh methods call the API and write results
 * into the table and the static DatabaseHelper.teamCache inside transactions. refreshTeams
 * reconciles the whole list and calls switchTeam when the selected team has disappeared.
 */
package unnamed

import io.reactivex.rxkotlin.Singles
import com.jakewharton.rxrelay2.BehaviorRelay

import android.database.Cursor
import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.data.model.TeamLicenseInfo
import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import net.sqlcipher.SQLException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class TeamRepository constructor(
        private val api: TeamUpApiClient,
        internal val database: DatabaseHelper,
        private val preference: AppSettings) {

    val teamIndexRelay: BehaviorRelay<Long> = BehaviorRelay.create()
    val teamNameRelay: BehaviorRelay<String> = BehaviorRelay.create()

    init {
        val teamIndex = getCurrentTeamIndex()
        if (teamIndex != null) {
            val index = teamIndex.toLong()
            teamIndexRelay.accept(index)
            // blockingGet runs the name read on the thread constructing the repository.
            teamNameRelay.accept(getTeamName2(index).blockingGet())
        }
    }

    fun switchTeam(teamIndex: Long): Completable {
        // The preference write and the index push happen as soon as this is called, before anyone
        // subscribes; only the name lookup waits for subscription, runs on the io scheduler and
        // then pushes to teamNameRelay.
        preference.editor.putLong("current_team_index", teamIndex).apply()
        teamIndexRelay.accept(teamIndex)
        return getTeamName2(teamIndex)
                .subscribeOn(Schedulers.io())
                .doOnSuccess { teamNameRelay.accept(it) }
                .ignoreElement()
    }

    fun getCurrentTeamIndex(): Long? {
        // Falls back to -1 when no index has been saved.
        return preference.preferences.getLong("current_team_index", -1)
    }

    /** When the team's data of this type was last loaded, or -1 if never. */
    fun findIndex(teamIndex: Long, type: String): Long = database.getTeamLongColumn(teamIndex, type)

    fun getTeam(teamIndex: Long): Single<TeamInfo> {
        return Single.fromCallable<TeamInfo> { database.getTeam(teamIndex) }
    }

    fun getTeams(): Single<List<TeamInfo>> {
        return Single.fromCallable<ArrayList<TeamInfo>> { database.teams }
                .map(AscendingSorter)
    }

    fun getCurrentTeamIndexOrThrow(): Long {
        return getCurrentTeamIndex()!!
    }

    fun fetchTeamLicense(teamIndex: Long): Single<TeamLicenseInfo> {
        return api.authApi.getTeamLicense(teamIndex).doOnSuccess { license ->
            val teamIndex1 = license.teamIndex
            val licenseType = license.licenseType
            val userDiskSize = license.userDiskSize
            val uploadLimit = license.uploadLimit
            // A license carrying team index 0 is skipped entirely; the license still passes
            // through to subscribers.
            if (teamIndex1 != 0L) {
                // Any exception below is printed and swallowed, and endTransaction without
                // setTransactionSuccessful rolls the update back, so the Single still emits the
                // license.
                database.db.beginTransaction()
                try {
                    database.db.execSQL("UPDATE TeamInfo SET licenseType=?, diskSize=?, uploadLimit=? WHERE idx=?;",
                            arrayOf<Any>(licenseType, userDiskSize, uploadLimit, teamIndex1))
                    if (DatabaseHelper.teamCache.containsKey(teamIndex1)) {
                        DatabaseHelper.teamCache[teamIndex1]?.plan = licenseType
                        DatabaseHelper.teamCache[teamIndex1]?.diskSizeMb = userDiskSize
                        // The cached team's teamId receives uploadLimit, the same assignment
                        // TeamLicenseMerger and TeamLicenseApplier make.
                        DatabaseHelper.teamCache[teamIndex1]?.teamId = uploadLimit
                        DatabaseHelper.teamCache[teamIndex1]?.license = license
                    }
                    database.db.setTransactionSuccessful()
                } catch (se: SQLException) {
                    se.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    database.db.endTransaction()
                }
            }
        }
    }

    fun getTeamName2(teamIndex: Long): Single<String> {
        // The database read runs again on each subscription, on whatever thread subscribes.
        return Single.fromCallable { database.getTeamName(teamIndex) }
    }

    /** The signed-in user's index (ProfileRepository), which the invite check asks the team side for (TeamUserCountChecker). */
    fun getMyIndexNow(): Long = AppComponent.get().profileRepository.getMyIndexNow()

    fun getCurrentTeamName(): String {
        // Empty string until some name has been pushed to teamNameRelay.
        return teamNameRelay.value ?: ""
    }

    /** The names of these teams, under the name FeedGroupIdsMapper uses. */
    fun loadFeedGroups(teamIndices: List<Long>): Single<Map<Long, String>> = getTeamNames(teamIndices)

    fun getTeamNames(teamIndices: List<Long>): Single<Map<Long, String>> {
        // flatMap may deliver pairs out of order, but the map is keyed by index so order doesn't
        // matter; empty input gives an empty map and one failed lookup fails the whole Single.
        return Observable.fromIterable(teamIndices)
                .flatMap { teamIndex ->
                    getTeamName2(teamIndex)
                            .map { name -> teamIndex to name }
                            .toObservable()
                }
                .toList()
                .map(TeamListToMap)
    }

    fun getTeamNameBlocking(teamIndex: Long): String {
        // Blocks the caller until the io-thread read finishes.
        return getTeamName2(teamIndex)
                .subscribeOn(Schedulers.io())
                .blockingGet()
    }

    fun fetchTeam(teamIndex: Long): Single<TeamInfo> {
        // zip waits for both the team request and fetchTeamLicense, then TeamLicenseMerger copies
        // license fields onto the team; either failing fails the result. The license call also
        // writes its own transaction first.
        return Single.zip(
                api.authApi.getTeam(teamIndex, false, false)
                        .observeOn(Schedulers.io()),
                fetchTeamLicense(teamIndex)
                        .observeOn(Schedulers.io()),
                TeamLicenseMerger)
                .doOnSuccess { teamResult ->
                    database.db.beginTransaction()
                    // Team row, related data and the "organization" time are written together; an
                    // exception here rolls all three back, but the merged team is still emitted.
                    try {
                        database.db.insert("TeamInfo", null,
                                teamResult.toTeamValues())
                        TeamDataInserter().insertTeam(database, teamResult)
                        database.updateTeamColumn(
                                teamResult.index, "organization", teamResult.time)
                        database.db.setTransactionSuccessful()
                    } catch (se: SQLException) {
                        se.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        database.db.endTransaction()
                    }
                }
    }

    fun syncTeam(teamIndex: Long): Single<TeamInfo> {
        // The stored "organization" time is sent as the point to ask for changes since; the
        // returned team is only passed through TeamLicenseApplier and not written to the table
        // here.
        return Single.fromCallable { database.getTeamLongColumn(teamIndex, "organization") }
                .flatMap { organizationTime ->
                    Singles.zip(
                            api.authApi.getUpdatedTeamChange(teamIndex, organizationTime, true),
                            fetchTeamLicense(teamIndex))
                }
                .map(TeamLicenseApplier)
    }

    fun refreshTeams(): Single<List<TeamInfo>> {
        // An empty server list fails NonEmptyFilter and is replaced by emptyList(), so the
        // reconcile below still runs.
        return api.teams
                .filter(NonEmptyFilter)
                .toSingle(emptyList())
                .map(TeamSummaryMapper)
                .doOnSuccess { mine ->
                    val knownTeamIndices = HashSet<Long>()
                    // Collects every locally stored team index, for example {1, 2, 3}, to compare
                    // with the server list.
                    var idxCursor: Cursor? = null
                    try {
                        idxCursor = database.db.rawQuery("SELECT idx from TeamInfo", null)
                        while (idxCursor.moveToNext()) {
                            knownTeamIndices.add(idxCursor.getLong(idxCursor.getColumnIndex("idx")))
                        }
                        idxCursor.close()
                    } catch (se: SQLException) {
                        se.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        if (idxCursor != null && !idxCursor.isClosed) idxCursor.close()
                    }
                    for (drawerTeam in mine) {
                        // Team known locally: rename it if the name changed, then drop it from the
                        // set so the delete pass spares it.
                        if (knownTeamIndices.contains(drawerTeam.index)) {
                            val prevCached = database.getTeam(drawerTeam.index)
                            if (prevCached.name != drawerTeam.name) {
                                val teamIndex = drawerTeam.index
                                val name = drawerTeam.name
                                // Index 0 and empty names are never written.
                                if (teamIndex != 0L && !name.isEmpty()) {
                                    database.db.beginTransaction()
                                    try {
                                        database.db.execSQL("UPDATE TeamInfo SET name=? WHERE idx=?;",
                                                arrayOf<Any>(name, teamIndex))
                                        if (DatabaseHelper.teamCache.containsKey(teamIndex)) {
                                            DatabaseHelper.teamCache[teamIndex]?.name = name
                                        }
                                        database.db.setTransactionSuccessful()
                                    } catch (se: SQLException) {
                                        se.printStackTrace()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    } finally {
                                        database.db.endTransaction()
                                    }
                                }
                            }
                            knownTeamIndices.remove(drawerTeam.index)
                        } else {
                            // Team the server lists but the table lacks: its "organization" time
                            // is reset to -1 if set, so a later syncTeam sends -1.
                            val organizationTime = database
                                    .getTeamLongColumn(drawerTeam.index, "organization")
                            if (organizationTime != -1L) {
                                database.updateTeamColumn(drawerTeam.index, "organization", -1)
                            }
                        }
                    }
                    // Teams still left here are stored locally but no longer returned by the server
                    for (localIndex in knownTeamIndices) {
                        // With local {1, 2, 3} and server {2, 4}, teams 1 and 3 are deleted here;
                        // an empty server list deletes every stored team.
                        database.deleteTeam(localIndex)
                    }
                    // Sorted in place, so the cache and the emitted list share this order.
                    mine.sortWith(TeamInfoSorter.defaultComparator)
                    if (mine.isNotEmpty()) {
                        // The cache is rebuilt only when the server returned teams; an empty list
                        // leaves the old entries.
                        DatabaseHelper.teamCache.clear()
                        for (drawerTeam in mine) {
                            DatabaseHelper.teamCache[drawerTeam.index] = drawerTeam
                        }
                    }
                }
                .flatMap { mine ->
                    if (mine.isNotEmpty()) {
                        // A stored -1 matches no team, so the first refresh without a saved choice
                        // selects the first sorted team.
                        val currentIndex = getCurrentTeamIndex()
                        // Fall back to the first team when the current one is no longer available
                        if (mine.find { it.index == currentIndex } == null) {
                            return@flatMap switchTeam(mine.first().index)
                                    .andThen(Single.just(mine))
                        }
                    }
                    Single.just(mine)
                }
    }

    private object AscendingSorter : Function<ArrayList<TeamInfo>, List<TeamInfo>> {
        override fun apply(result: ArrayList<TeamInfo>): List<TeamInfo> {
            // Returns a new sorted list and leaves the loaded ArrayList untouched.
            return result.sortedWith(TeamInfoSorter.defaultComparator)
        }
    }

    private object TeamListToMap : Function<List<Pair<Long, String>>, Map<Long, String>> {
        override fun apply(list: List<Pair<Long, String>>): Map<Long, String> {
            // A repeated index keeps the last name seen.
            return list.toMap()
        }
    }

    private object TeamLicenseMerger : BiFunction<TeamInfo, TeamLicenseInfo, TeamInfo> {
        override fun apply(first: TeamInfo, second: TeamLicenseInfo): TeamInfo {
            // Mutates and returns the same team object the API emitted; uploadLimit lands in
            // teamId.
            var result = first
            result.diskSizeMb = second.userDiskSize
            result.teamId = second.uploadLimit
            result.plan = second.licenseType
            return result
        }
    }

    private object TeamLicenseApplier : Function<Pair<TeamInfo, TeamLicenseInfo>, TeamInfo> {
        override fun apply(pair: Pair<TeamInfo, TeamLicenseInfo>): TeamInfo {
            // Also mutates the team in place; when users is null only the three license fields
            // change.
            var result = pair.first
            val license = pair.second
            if (result.users != null) {
                for (user in result.users!!) {
                    user.teamId = result.index
                    user.rank = 0
                }
            }
            result.diskSizeMb = license.userDiskSize
            result.teamId = license.uploadLimit
            result.plan = license.licenseType
            return result
        }
    }

    private object NonEmptyFilter : Predicate<List<TeamInfo>> {
        override fun test(teams: List<TeamInfo>): Boolean {
            // Used with filter, so an empty list becomes an empty Maybe rather than an item.
            return teams.isNotEmpty()
        }

    }

    private object TeamSummaryMapper : Function<List<TeamInfo>, ArrayList<TeamInfo>> {

        override fun apply(teams: List<TeamInfo>): ArrayList<TeamInfo> {
            return TeamInfo.filterApproval(teams)
        }

    }
}
