/*
 * Serves the signed-in user's profile from local SQLCipher tables, falling back to the server and
 * caching its answer. getMyProfileInfo is the hub. It runs readMyProfile, which joins the MyInfo
 * row, every TeamProfile row and a batch department lookup into one MyProfileInfo. Only when that
 * yields nothing does it subscribe to remoteMyProfileInfo, whose success writes both tables in one
 * transaction. Most helpers map that same Maybe. The ones returning Long or Boolean block the
 * caller while the work runs on the io scheduler.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import com.bluelinelabs.logansquare.LoganSquare
import com.peltavex.teamup.api.retrofit.response.MyProfileInfo
import com.peltavex.teamup.api.retrofit.response.SimpleDepartmentInfo
import com.peltavex.teamup.api.retrofit.response.TeamProfileInfo
import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.io.IOException
import net.sqlcipher.SQLException
import net.sqlcipher.database.SQLiteDatabase
import io.reactivex.schedulers.Schedulers

class ProfileRepository(teamRepository: TeamRepository) {

    /**
     * Shared helper whose getDb() gives the SQLCipher handle; readMyProfile also asks it for
     * department lookups by index.
     */
    val database = DatabaseHelper.getDatabase()

    private val restApi = TeamUpApiClient.instance

    fun getMyExtras(): Maybe<UserCompanyExtras> {
        // A profile without extras yields a default UserCompanyExtras, so this Maybe is empty only
        // when no profile exists at all.
        return getMyProfileInfo().map(ExtrasMapper)
    }

    fun getTeamInfo(teamIndex: Long): Maybe<ProfileInfo> {
        // Picks the team whose index equals teamIndex; if none matches, first throws
        // NoSuchElementException and the Maybe errors. Null optional fields become empty strings,
        // e.g. a team with no phone gives phone = "".
        return getMyProfileInfo()
            .map { myInfo ->
                val userTeamInfo = myInfo.teams.first { it.index == teamIndex }
                ProfileInfo(
                    id = myInfo.index,
                    name = myInfo.name,
                    email = myInfo.email ?: "",
                    account = myInfo.account,
                    profileImage = userTeamInfo.profileImage ?: "",
                    message = userTeamInfo.message ?: "",
                    mobile = userTeamInfo.mobile ?: "",
                    phone = userTeamInfo.phone ?: "",
                    birthDay = userTeamInfo.birthDay ?: "",
                    roles = userTeamInfo.role,
                    extras = myInfo.extras ?: UserCompanyExtras(),
                    teamIndex = teamIndex
                )
            }
    }

    fun getMyProfileInfo(): Maybe<MyProfileInfo> {
        // fromCallable completes empty when readMyProfile returns null (no usable MyInfo row), and
        // only that empty case triggers the server fetch. A cached row means no network call, and
        // an exception from readMyProfile becomes an error that switchIfEmpty does not replace.
        return Maybe.fromCallable<MyProfileInfo> { readMyProfile() }
            .switchIfEmpty(remoteMyProfileInfo)
    }

    fun getMyIndex(): Maybe<Long> {
        return getMyProfileInfo().map(IndexMapper)
    }

    /**
     * Blocks the calling thread until the cache or the server answers; the lookup itself runs on
     * Schedulers.io().
     */
    fun getMyIndexNow(): Long = getMyIndex().subscribeOn(Schedulers.io()).blockingGet()

    /** The signed-in user's index, under the names some callers use. */
    fun getMyUserId(): Long = getMyIndexNow()

    fun myUserIdValue(): Long = getMyIndexNow()

    /** Reloads the signed-in user's profile from the server into the local tables. */
    fun loadProfile() {
        // Fire-and-forget: the emitted profile is discarded because doOnSuccess in
        // remoteMyProfileInfo has already stored it, and failures are only printed.
        remoteMyProfileInfo.subscribeOn(Schedulers.io()).subscribe({}, Throwable::printStackTrace)
    }

    /** The signed-in user's profile, reloaded from the server. */
    fun getProfile(userIndex: Long): Maybe<MyProfileInfo> = remoteMyProfileInfo

    /**
     * A getter, so every access builds a new Maybe from a new getMyInfo(false) call rather than
     * reusing one.
     */
    val remoteMyProfileInfo: Maybe<MyProfileInfo>
        get() = restApi.authApi.getMyInfo(false).toMaybe()
            .doOnSuccess { myProfileInfo: MyProfileInfo? ->
                if (myProfileInfo == null) {
                    return@doOnSuccess
                }
                val db: SQLiteDatabase = database!!.getDb()
                // MyInfo and all team rows commit together: setTransactionSuccessful is reached
                // only if every insert completes, otherwise endTransaction in finally rolls
                // everything back. Errors are printed rather than rethrown, so subscribers still
                // receive the profile even when caching fails.
                db.beginTransaction()
                try {
                    // 내 정보
                    val values: ContentValues = myProfileInfo.toMyProfileValues()
                    // Conflict mode 5 is SQLiteDatabase's replace strategy, so a row with the same
                    // key overwrites the cached one instead of failing.
                    db.insertWithOnConflict("MyInfo", null, values, 5)

                    // 내 팀 정보
                    for (info: TeamProfileInfo? in myProfileInfo.teams) {
                        val teamValues: ContentValues = info!!.toTeamProfileValues()
                        db.insertWithOnConflict("TeamProfile", null, teamValues, 5)
                    }
                    db.setTransactionSuccessful()
                } catch (e: SQLException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    db.endTransaction()
                }
            }

    /**
     * Rebuilds the cached profile, reading only the first MyInfo row; it returns null when that
     * table is empty or the read fails before the profile exists.
     */
    private fun readMyProfile(): MyProfileInfo? {
        var myProfileInfo: MyProfileInfo? = null

        try {
            database!!.getDb().query(false, "MyInfo",
                null, null, null, null, null, null, null
            ).use { myProfileCursor ->
                if (myProfileCursor == null) {
                    return null
                }
                if (myProfileCursor.moveToNext()) {
                    var extras: UserCompanyExtras? = null
                    try {
                        // Missing or malformed extras JSON falls back to a default
                        // UserCompanyExtras below instead of failing the whole read.
                        extras = LoganSquare.parse(
                            myProfileCursor.getString(myProfileCursor.getColumnIndex("extra_plain_json")),
                            UserCompanyExtras::class.java
                        )
                    } catch (e: IOException) {
                        val error: String = "getMyProfile : " + e
                    }

                    if (extras == null) {
                        extras = UserCompanyExtras()
                    }
                    // 내 정보
                    myProfileInfo = MyProfileInfo(
                        myProfileCursor.getLong(myProfileCursor.getColumnIndex("idx")),
                        myProfileCursor.getString(myProfileCursor.getColumnIndex("name")),
                        myProfileCursor.getString(myProfileCursor.getColumnIndex("account")),
                        myProfileCursor.getString(myProfileCursor.getColumnIndex("email")),
                        myProfileCursor.getString(myProfileCursor.getColumnIndex("birthday")),
                        myProfileCursor.getString(myProfileCursor.getColumnIndex("message")),
                        myProfileCursor.getString(myProfileCursor.getColumnIndex("mobile")),
                        myProfileCursor.getString(myProfileCursor.getColumnIndex("phone")),
                        ArrayList<TeamProfileInfo>(),
                        extras
                    )
                    // profileImage is not a constructor argument, so it is set separately here and
                    // copied again on every rebuilt team and profile below.
                    myProfileInfo!!.profileImage = myProfileCursor.getString(myProfileCursor.getColumnIndex("profile_img"))
                }
            }
        } catch (e: Exception) {
            // Failures are printed, not thrown; if one happens before the profile object is built,
            // the method returns null and the caller asks the server instead.
            e.printStackTrace()
        }

        // 내 정보가 없으면 null 반환
        if (myProfileInfo == null) {
            // Without a MyInfo row the TeamProfile table is never read.
            return null
        }

        val myTeamList: MutableList<TeamProfileInfo> = ArrayList<TeamProfileInfo>()

        // 부서 정보 요청을 위한 부서 인덱스 목록
        val deptSet: MutableList<Long> = ArrayList<Long>()
        // deptSet is positional: entry i holds the department_index of myTeamList entry i,
        // duplicates kept, so the merge loop can pair them by index. A failed query leaves the
        // cursor null and yields a profile with no teams.
        val teamCursor: Cursor? = try {
            database.getDb().query(false, "TeamProfile",
                null, null, null, null, null, null, null
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        try {
            // use closes the cursor even if a row fails; only SQLException is caught here, so
            // other exception types propagate out of readMyProfile and the Maybe errors.
            teamCursor.use { teamInfoCursor ->
                if (teamInfoCursor != null) {
                    while (teamInfoCursor.moveToNext()) {
                        var roles: MutableList<String>? = ArrayList<String>()
                        try {
                            val rolesStr: String? =
                                teamInfoCursor.getString(teamInfoCursor.getColumnIndex("roles"))
                            // Roles are stored as a JSON string list. A null, empty or unparseable
                            // value, or a parse that returns null, all end as an empty list; e.g.
                            // ["system_admin"] gives one role.
                            if (rolesStr.isNullOrEmpty()) {
                                roles = ArrayList<String>()
                            } else {
                                roles = LoganSquare.parseList<String>(rolesStr, String::class.java)
                            }
                        } catch (e: IOException) {
                            val error: String = "getMyProfile : " + e
                            roles = ArrayList<String>()
                        }
                        if (roles == null) {
                            roles = ArrayList<String>()
                        }

                        deptSet.add(teamInfoCursor.getLong(teamInfoCursor.getColumnIndex("department_index")))

                        // The department slot stays null here and is filled after all rows are
                        // read, so departments are fetched in one batch. Integer flags count as
                        // true only when equal to 1.
                        val teamProfileInfo = TeamProfileInfo(
                            teamInfoCursor.getLong(teamInfoCursor.getColumnIndex("idx")),
                            teamInfoCursor.getString(teamInfoCursor.getColumnIndex("name")),
                            teamInfoCursor.getString(teamInfoCursor.getColumnIndex("status")),
                            roles,
                            teamInfoCursor.getLong(teamInfoCursor.getColumnIndex("is_profile")) == 1L,
                            teamInfoCursor.getString(teamInfoCursor.getColumnIndex("message")),
                            teamInfoCursor.getString(teamInfoCursor.getColumnIndex("mobile")),
                            teamInfoCursor.getString(teamInfoCursor.getColumnIndex("phone")),
                            teamInfoCursor.getString(teamInfoCursor.getColumnIndex("position")),
                            teamInfoCursor.getString(teamInfoCursor.getColumnIndex("job_title")),
                            teamInfoCursor.getString(teamInfoCursor.getColumnIndex("duty")),
                            null,
                            teamInfoCursor.getString(teamInfoCursor.getColumnIndex("user_status")),
                            teamInfoCursor.getString(teamInfoCursor.getColumnIndex("birthday")),
                            teamInfoCursor.getLong(teamInfoCursor.getColumnIndex("visible_mobile")) == 1L,
                            teamInfoCursor.getLong(teamInfoCursor.getColumnIndex("visible_email")) == 1L,
                            teamInfoCursor.getString(teamInfoCursor.getColumnIndex("etc_info"))
                        )
                        teamProfileInfo.profileImage = teamInfoCursor.getString(teamInfoCursor.getColumnIndex("profile_img"))

                        myTeamList.add(teamProfileInfo)
                    }
                }
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        // 팀 정보에 부서 정보 저장
        val deptMap: MutableMap<Long, DepartmentInfo> = database.getDepartmentMap(HashSet(deptSet))

        // HashSet removes duplicate indexes for the lookup. E.g. teams in departments 7, 7 and 9
        // query {7, 9}. If only 7 is found, the first two teams get department data and the third
        // keeps its null department.
        val finalTeamList: MutableList<TeamProfileInfo> = ArrayList<TeamProfileInfo>()

        // A matched team is rebuilt with a SimpleDepartmentInfo in the department slot, with every
        // other field and profileImage copied over. An unmatched team is added unchanged, so
        // finalTeamList keeps myTeamList's order and size.
        for (`in` in myTeamList.indices) {
            val deptInfo: DepartmentInfo? = deptMap.get(deptSet.get(`in`))
            if (deptInfo != null) {
                val teamProfileInfo: TeamProfileInfo = myTeamList.get(`in`)

                val myProfileTeamInfo = TeamProfileInfo(
                    teamProfileInfo.index,
                    teamProfileInfo.name,
                    teamProfileInfo.status,
                    teamProfileInfo.role,
                    teamProfileInfo.is_profile,
                    teamProfileInfo.message,
                    teamProfileInfo.mobile,
                    teamProfileInfo.phone,
                    teamProfileInfo.position,
                    teamProfileInfo.job_title,
                    teamProfileInfo.duty,
                    SimpleDepartmentInfo(deptInfo.index, deptInfo.name, deptInfo.parent, deptInfo.extra),
                    teamProfileInfo.userStatus,
                    teamProfileInfo.birthDay,
                    teamProfileInfo.visibleMobile,
                    teamProfileInfo.visibleEmail,
                    teamProfileInfo.etc
                )
                myProfileTeamInfo.profileImage = teamProfileInfo.profileImage
                finalTeamList.add(myProfileTeamInfo)
            } else {
                finalTeamList.add(myTeamList.get(`in`))
            }
        }

        //변경된 team info 업데이트
        val myProfileInfoFinal: MyProfileInfo = myProfileInfo!!
        // The profile is rebuilt with finalTeamList in place of the empty team list it was created
        // with; profileImage again needs a separate copy.
        val myProfileInfo2 = MyProfileInfo(
            myProfileInfoFinal.index,
            myProfileInfoFinal.name,
            myProfileInfoFinal.account,
            myProfileInfoFinal.email,
            myProfileInfoFinal.birthday,
            myProfileInfoFinal.message,
            myProfileInfoFinal.mobile,
            myProfileInfoFinal.phone,
            finalTeamList,
            myProfileInfoFinal.extras
        )
        myProfileInfo2.profileImage = myProfileInfoFinal.profileImage
        return myProfileInfo2
    }

    /**
     * Blocks on the team lookup and checks for the exact role string system_admin; a team index
     * the user lacks surfaces as NoSuchElementException from getTeamInfo.
     */
    fun isSystemAdmin(teamIndex: Long): Boolean {
        return getTeamInfo(teamIndex)
            .subscribeOn(Schedulers.io())
            .blockingGet().roles
            .contains("system_admin")
    }

    /**
     * Whether the signed-in user belongs to the team's own company rather than a contractor: the
     * department's nh companyType is not 1. Blocks the caller.
     */
    fun isInternalUser(teamIndex: Long): Boolean =
        getMyProfileInfo().subscribeOn(Schedulers.io()).blockingGet()
            ?.teams?.firstOrNull { it.index == teamIndex }?.department?.extras?.nhExtra?.companyType != 1

    /**
     * Stateless singletons, so one instance serves every map call; IndexMapper returns the user's
     * index unchanged.
     */
    private object IndexMapper : Function<MyProfileInfo, Long> {
        override fun apply(myProfileInfo: MyProfileInfo): Long {
            return myProfileInfo.index
        }
    }

    private object ExtrasMapper : Function<MyProfileInfo, UserCompanyExtras> {
        override fun apply(myProfileInfo: MyProfileInfo): UserCompanyExtras {
            return myProfileInfo.extras ?: UserCompanyExtras()
        }
    }
}
