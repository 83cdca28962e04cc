package unnamed

import android.text.TextUtils
import com.peltavex.teamup.api.retrofit.response.MyProfileInfo
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function

class TeamProfileMapper2(private val repository: TeamProfileRepository,
                        internal val args: TeamProfileRepository.Args)
    : Function<MyProfileInfo, Single<TeamProfileInfo>> {
    override fun apply(t: MyProfileInfo): Single<TeamProfileInfo> {
        // Throws NoSuchElementException when no team has args.teamIndex.
        val team = t.teams.first { it.index == args.teamIndex }
        val countCache = repository.countCache
        val teamIndex = team.index
        // Cached statuses first, the remote list only when nothing is cached
        val localUserStatus = Maybe.fromCallable { countCache.cache[teamIndex]?.keys?.toList() }
        val remoteUserStatus = countCache.remote.api.getUserStatusList(teamIndex)
                .map(ApiResponses::unwrap)
                .doOnSuccess { countCache.cache[teamIndex] = it }
                .map { countCache.cache[teamIndex]?.keys?.toList() ?: emptyList() }
        // concatWith subscribes in order: a null from the cache makes that Maybe empty, and only
        // then is the remote request made; firstOrError keeps the first list.
        val userStatusList = localUserStatus.concatWith(remoteUserStatus.toMaybe())
                .firstOrError()
        val department = team.department
        val departmentPath = repository.departmentPaths
                .loadMatchedDepartmentInfo(DepartmentPathUseCase.Params(args.teamIndex,
                        department?.index, department?.name))
        // Both results are needed; an error in either fails the whole Single.
        return userStatusList.zipWith(departmentPath)
                .map { (status, path) ->
                    with(t) {
                        with(team) {
                            TeamProfileInfo(
                                    id = t.id,
                                    index = team.index,
                                    hasLogo = hasLogo,
                                    logo = logo,
                                    verified = team.verified,
                                    symbol = symbol,
                                    subscribeStatus = status,
                                    name = team.name,
                                    departmentTree = path,
                                    department = department,
                                    position = myInfo.position,
                                    title = TextUtils.join(" · ", myInfo.title ?: emptyList<String>()))
                        }
                    }
                }
    }
}
