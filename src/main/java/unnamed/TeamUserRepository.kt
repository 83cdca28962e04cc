/*
 * Serves team user data as Rx Singles, reading local data first and going to the server only for
 * entries marked as placeholders. getSimpleUserInfo and getUserInfo chain getLocalUserInfo into
 * getUserTeamProfile. getSimpleUserInfoMapInternal does the same for a batch: it splits loaded
 * entries into hydrated ones and placeholders, then sends one summary request for the
 * placeholders. Failed remote calls become unknown-user entries instead of errors. Profiles from
 * getUserTeamProfile, including that fallback, are written to the database.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.api.retrofit.request.GetTeamUsersSummaryRequest
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.rnc.R
import io.reactivex.functions.Function
import io.reactivex.Single

/**
 * Loads the users of a team from the local [DatabaseHelper] and, for entries that are only
 * placeholders, from the remote [TeamUpApiClient].
 */
class TeamUserRepository(
    internal val context: Context,
    internal val api: TeamUpApiClient,
    internal val database: DatabaseHelper,
    internal val simpleUserDataSource: SimpleUserDataSource,
) {

    /**
     * Retrieves a [UserInfo] from local data without contacting the server. Placeholder profiles
     * are fetched from the server by [getUserInfo].
     */
    fun getLocalUserInfo(
        teamIndex: Long,
        userIndex: Long,
        orgIndex: Long? = null
    ): Single<UserInfo> {
        // A null, zero or negative orgIndex counts as no organization. For example, orgIndex 0
        // takes the RangeLoader path.
        return if (orgIndex == null || orgIndex <= 0L) {
            Single.fromCallable(RangeLoader(this, teamIndex, userIndex))
        } else {
            // fromCallable delays the database read until someone subscribes.
            Single.fromCallable {
                database.getFullUserInfo(teamIndex, userIndex, orgIndex)
            }
        }
    }

    /**
     * Fetches the user's profile from the server, falling back to an unknown user, and stores the
     * result in [DatabaseHelper].
     */
    fun getUserTeamProfile(
        teamIndex: Long,
        userIndex: Long,
        orgIndex: Long? = null
    ): Single<UserInfo> {
        // The call that takes orgIndex is used only when orgIndex is positive, by the same rule as
        // getLocalUserInfo.
        val strategy = if (orgIndex == null || orgIndex <= 0L) {
            api.authApi.getUserProfile(userIndex, teamIndex)
        } else {
            api.authApi.getUserProfile(userIndex, teamIndex, orgIndex)
        }
        // The fallback sits before map and doOnSuccess. So an unknown user made after a failure
        // still gets teamId and rank set, and it is also written to the database.
        return strategy.toSingle()
            .onErrorResumeNext(
                Single.just(
                    UserInfo.createUnknownUser(context, teamIndex, userIndex)
                )
            )
            .map(UserProfileApplier(teamIndex))
            .doOnSuccess { userInfo ->
                database.insertOrUpdateFullUsers(teamIndex, listOf(userInfo))
            }
    }

    /**
     * The department is looked up from rank after resolution. It therefore covers both locally
     * loaded and fetched profiles before conversion to SimpleUserInfo.
     */
    fun getSimpleUserInfo(
        teamIndex: Long,
        userIndex: Long,
        orgIndex: Long? = null
    ): Single<SimpleUserInfo> {
        return getLocalUserInfo(teamIndex, userIndex, orgIndex)
            .flatMap { userInfo ->
                if (userInfo.placeholder) {
                    getUserTeamProfile(teamIndex, userIndex, orgIndex)
                } else {
                    Single.just(userInfo)
                }
            }
            .map { userInfo ->
                userInfo.department = database.getDepartment(userInfo.rank)
                SimpleUserInfo.from(userInfo)
            }
    }

    /**
     * Builds the index-keyed map first, then hands it to UserInfoListMapper2 together with
     * userIndices to produce the list.
     */
    fun getSimpleUserInfoList(
        teamIndex: Long,
        userIndices: List<Long>
    ): Single<List<SimpleUserInfo>> {
        return getSimpleUserInfoMapInternal(teamIndex, userIndices)
            .map(UserInfoListMapper2(this, userIndices))
    }

    /**
     * Loads simple user information for [userIndices] while issuing remote lookups only for the
     * entries that surface as placeholders.
     */
    fun getSimpleUserInfoMapInternal(
        teamIndex: Long,
        userIndices: List<Long>
    ): Single<Map<Long, SimpleUserInfo>> {
        // toList takes a copy, so changes the caller makes to userIndices later do not reach the
        // deferred load.
        val requestedIndices = userIndices.toList()
        // Each requested index missing from the loaded users becomes an unknown-user placeholder.
        // For example, [5, 7] with only user 5 loaded gives [user 5, placeholder 7], and only 7
        // goes to the server.
        return Single.fromCallable(UserInfoLoader(this, teamIndex, requestedIndices))
            .map { loadedUsers ->
                requestedIndices.map { userIndex ->
                    loadedUsers.find { it.id == userIndex }
                        ?: SimpleUserInfo(
                            id = userIndex,
                            name = context.getString(R.string.unknown_user),
                            profileImage = "",
                            rank = 0,
                            position = 0,
                            department = "",
                            email = "",
                            joinDate = "",
                            birthDate = "",
                            img = "",
                            cover = "",
                            placeholder = true,
                        )
                }
            }
            .flatMap { combinedList ->
                val placeholders = ArrayList<SimpleUserInfo>()
                // Entries already complete locally go straight into the result and are never
                // requested.
                val hydrated = ArrayList<SimpleUserInfo>()
                combinedList.forEach { simpleUserInfo ->
                    if (simpleUserInfo.placeholder) {
                        placeholders.add(simpleUserInfo)
                    } else {
                        hydrated.add(simpleUserInfo)
                    }
                }
                // One summary request covers all placeholders. When there are none, no network
                // call is made and an empty list is used instead.
                val resolved = if (placeholders.isNotEmpty()) {
                    val placeholderIds =
                        placeholders.map { it.id }
                    // If the request fails, every placeholder id gets an unknown-user entry again.
                    // UnknownUserFiller and TeamUserSummaryConsumer then run on either outcome,
                    // because they come after onErrorResumeNext.
                    api.authApi.getTeamUsersSummary(
                        teamIndex,
                        GetTeamUsersSummaryRequest(placeholderIds, null)
                    )
                        .map(SimpleUserInfoMapper(this)).toSingle()
                        .onErrorResumeNext(
                            Single.just(placeholderIds.map { id ->
                                SimpleUserInfo(
                                    id = id,
                                    name = context.getString(R.string.unknown_user),
                                    profileImage = "",
                                    rank = 0,
                                    position = 0,
                                    department = "",
                                    email = "",
                                    joinDate = "",
                                    birthDate = "",
                                    img = "",
                                    cover = "",
                                    placeholder = true,
                                )
                            })
                        )
                        .map(UnknownUserFiller<List<SimpleUserInfo>, List<SimpleUserInfo>>(this, placeholderIds))
                        .doOnSuccess(TeamUserSummaryConsumer(this, teamIndex))
                } else {
                    Single.just(emptyList())
                }
                // The hydrated list captured above is joined with the remote or fallback list to
                // form the final map.
                resolved.map(UserListToMapMapper(hydrated))
            }
    }

    /** The signed-in user's index, as stored with the user's own profile. */
    fun getMyUserIndex(): Long = database.currentUserIndex()

    /**
     * Same local-then-remote resolution as getSimpleUserInfo, but it returns the full UserInfo
     * without the department lookup.
     */
    fun getUserInfo(teamIndex: Long, userIndex: Long, orgIndex: Long? = null) =
        getLocalUserInfo(teamIndex, userIndex, orgIndex)
            .flatMap { userInfo ->
                if (userInfo.placeholder) {
                    getUserTeamProfile(teamIndex, userIndex, orgIndex)
                } else {
                    Single.just(userInfo)
                }
            }

    /**
     * Resolves the complete profile information for every requested user id. Users without a
     * profile are returned as unknown users.
     */
    fun getFullUserProfiles(
        teamIndex: Long,
        userIndices: List<Long>
    ): Single<List<UserInfo>> {
        // A copy again keeps later caller changes out of the deferred database read.
        val requestedIndices = userIndices.toList()
        // The final step walks userIndices in order and fills any index missing from profileMap
        // with an unknown user. So the result has one entry per requested index.
        return Single.fromCallable(SourceCallable<List<UserInfo>>(this, teamIndex, requestedIndices))
            .map(UserListMapper(this, teamIndex, requestedIndices))
            .flatMap(UserProfileMapper(this, teamIndex))
            .map { profileMap ->
                userIndices.map { userIndex ->
                    profileMap[userIndex] ?: UserInfo.createUnknownUser(context, teamIndex, userIndex)
                }
            }
    }

    /** The team's users of these indices, by index. */
    fun getUsers(teamIndex: Long, userIndices: List<Long>): Single<Map<Long, SimpleUserInfo>> =
        getSimpleUserInfoMap(teamIndex, userIndices)

    /**
     * Retrieves simple user information for [userIndices] and returns it as a map keyed by
     * the requested user id.
     */
    fun getSimpleUserInfoMap(
        teamIndex: Long,
        userIndices: List<Long>
    ): Single<Map<Long, SimpleUserInfo>> {
        // Plain delegation, so it has the same placeholder handling and the single summary
        // request.
        return getSimpleUserInfoMapInternal(teamIndex, userIndices)
    }

    /**
     * Stamps the requested team on the profile and sets rank from the department's index, or 0
     * when there is no department. For example, a department with index 3 gives rank 3.
     */
    private class UserProfileApplier(private val teamIndex: Long) : Function<UserInfo, UserInfo> {
        override fun apply(userInfo: UserInfo): UserInfo {
            userInfo.teamId = teamIndex
            userInfo.rank = userInfo.department?.index ?: 0L
            return userInfo
        }
    }
}
