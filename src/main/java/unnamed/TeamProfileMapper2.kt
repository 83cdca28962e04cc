/*
 * Builds a Single of UserProfile for the team chosen by args by combining that team's user status
 * list with its department path.
 */
package unnamed

import android.text.TextUtils
import com.peltavex.teamup.api.retrofit.response.MyProfileInfo
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.zipWith

class TeamProfileMapper2(private val repository: TeamProfileRepository,
                        internal val args: TeamProfileRepository.Args)
    : Function<MyProfileInfo, Single<UserProfile>> {
    override fun apply(t: MyProfileInfo): Single<UserProfile> {
        // first throws NoSuchElementException if no team in the profile has the requested index.
        val team = t.teams.first { it.index == args.teamIndex }
        val countCache = repository.countCache
        val teamIndex = team.index
        // Cached statuses first, the remote list only when nothing is cached
        val localUserStatus = Maybe.fromCallable<Any>(CachedKeysCallable(countCache, teamIndex))
        val remoteUserStatus = countCache.api.authApi.getUserStatusList(teamIndex)
                .map { it.body().orEmpty() }
                .doOnSuccess(StatusListConsumer(countCache, teamIndex))
                .map(MapKeysMapper(countCache, teamIndex))
        // concatWith with firstOrError takes the cached value when the local Maybe emits one, and
        // subscribes to the remote call only if the local Maybe completes empty.
        val userStatusList = localUserStatus.concatWith(remoteUserStatus.toMaybe())
                .firstOrError()
        val department = team.department
        val departmentPath = repository.departmentPaths
                .loadDepartmentInfo(DepartmentPathProvider.Params(args.teamIndex,
                        department?.index, department?.name))
        // Both sources must succeed, and an error from either one fails the zipped Single.
        return userStatusList.zipWith(departmentPath)
                .map(ProfileCombiner(this, t, team))
    }
}
