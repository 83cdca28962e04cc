/*
 * Loads one team member's profile, turns it into a ProfileViewModel and drives the UserProfileView
 * from it; it can also create a chat room with that user. loadUserProfile zips the profile
 * pipeline with an optional alternative-user lookup. On the main thread it then shows or hides
 * each section according to the user's state, the active flag, build flags and team feature flags.
 * The success callback sets userProfileViewModel and profileLoaded, and createChatRoom depends on
 * both. Every subscription goes into one CompositeDisposable, which onDestroy clears.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.zipWith
import java.io.IOException
import java.net.HttpURLConnection
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import retrofit2.HttpException
import io.reactivex.Single

class UserProfilePresenter(
    activity: Activity,
    private val getUserProfile: RepositoryHolder,
    private val createRoom: CreateRoomUseCase,
    internal val db: DatabaseHelper,
    private val userRepository: TeamUserRepository,
    dynamicOrgRepository: OrganogramRepositoryHelper,
    internal val myProfileRepository: ProfileRepository,
    private val getProfileDepartmentName: DepartmentPathProvider
) : BasePresenter {

    /**
     * The activity must implement UserProfileView; otherwise construction fails with a
     * ClassCastException.
     */
    internal val view = activity as UserProfileView
    /**
     * Holds every subscription this presenter starts, so onDestroy can dispose them together and
     * no callback reaches the view after the screen is gone.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Read once from resources at construction; it only decides whether the Korean birthday
     * pattern may include the year.
     */
    private val containsYearInBirthday = activity.resources.getBoolean(R.bool.contains_year_in_birthday)
    private lateinit var userProfileViewModel: ProfileViewModel
    /**
     * Flips to true in the same success callback that assigns the lateinit userProfileViewModel,
     * so it is the guard for reading that field.
     */
    private var profileLoaded = false
    private val apiHelper = PartnerApiClient(activity)
    /**
     * Read once at construction and compared with each loaded user's id to decide isMe.
     */
    private val myUserId = myProfileRepository.myUserIdValue()

    /** The signed-in user, whose own chat MyProfileNameLoader opens. */
    val userId: Long get() = myUserId

    override fun onCreate() {
    }

    override fun onDestroy() {
        // clear() disposes pending work but leaves the container usable, so a later load on the
        // same presenter is still tracked.
        compositeDisposable.clear()
    }

    // Only possible once the profile has been loaded, because the room is created in the profile's team.
    fun createChatRoom(targetUserIndex: Long, roomName: String) {
        // Without this check, reading the lateinit userProfileViewModel before a load succeeds
        // would throw; here the call is silently ignored instead.
        if (profileLoaded) {
            // The room is created on the io scheduler and the result is delivered on the main
            // thread; any failure, whatever its type, maps to the UNKNOWN dialog.
            compositeDisposable.add(
                createRoom.execute(
                    CreateRoomUseCase.Params(
                        userProfileViewModel.teamIndex,
                        listOf(targetUserIndex),
                        roomName
                    )
                )
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe({
                        view.moveToChatRoom(it)
                    }, {
                        view.showDialog(ErrorCode.UNKNOWN)
                    })
            )
        }
    }

    fun checkNetworkThen(action: () -> Unit) {
        // Runs the action synchronously only when a connected network is reported; otherwise the
        // action is dropped and the network dialog is shown.
        if (ConnectivityReceiver.instance.hasConnectedNetwork()) action() else view.showDialog(ErrorCode.NETWORK_CONNECTION)
    }

    fun loadUserProfile(teamIndex: Long, userIndex: Long, userOrgIndex: Long) {
        val params = RepositoryHolder.Params(teamIndex, userIndex, userOrgIndex)
        // Fetches the team profile, passes it through DepartmentSaver and LoadUserInfoFunction,
        // and then looks up the name and path of the user's department. The final map therefore
        // receives a (user, department info) pair.
        val defaultName = getUserProfile.userRepository
            .getUserTeamProfile(params.teamIndex, params.userIndex, params.userOrgIndex)
            .map(DepartmentSaver(getUserProfile, params.teamIndex))
            .flatMap(LoadUserInfoFunction(getUserProfile, params))
            .flatMap({ user ->
                getProfileDepartmentName.loadDepartmentInfo(
                    DepartmentPathProvider.Params(
                        teamIndex,
                        user.department?.index,
                        user.department?.name
                    )
                ).map {
                    // Pairs the user with the department result so that the next map can
                    // destructure both.
                    user to it
                }
            })
            .map { (user, profileDepartmentName) ->

                val isMe = myUserId == user.userId
                val isActive = user.isActive()

                val profileImage = user.profileImage ?: ""
                // Each image field falls back to "" when null, so the view never receives null
                // addresses.
                val scaledProfileImage = user.getScaledProfileImage(400) ?: ""
                val name = user.name ?: ""
                // The same pattern repeats for the text fields below: a null value becomes "",
                // otherwise surrounding whitespace is trimmed. Later isNotEmpty checks therefore
                // treat whitespace-only values as empty.
                val userStatus = (user.userStatus)?.trim()?.toString() ?: ""
                val status = (user.status)?.trim()?.toString() ?: ""
                val departmentName = profileDepartmentName.name
                val departmentFullPath = profileDepartmentName.fullPath
                val message = (user.message)?.trim()?.toString() ?: ""
                val phoneNumber = (user.phoneNumber)?.trim()?.toString() ?: ""
                val mobileNumber = (user.mobileNumber)?.trim()?.toString() ?: ""
                val email = (user.email)?.trim()?.toString() ?: ""
                val showYear = containsYearInBirthday
                // getBirthdayParts is used as [year, month, day] with a 1-based month; a null
                // result leaves birthday as "".
                val birthdayText = user.getBirthdayParts()?.let { bp ->
                    Calendar.getInstance().also {
                        // Calendar months are 0-based, hence the -1: parts [1990, 3, 15] set the
                        // calendar to 15 March 1990.
                        it[bp[0], bp[1] - 1] = bp[2]
                    }.let {
                        // A Korean default locale gets a fixed pattern; every other locale uses
                        // its LONG date format, which does not consult containsYearInBirthday.
                        if (Locale.getDefault().language.equals(Locale.KOREAN.language, true)) {
                            // The year is included only when the resource flag is set and the year
                            // part is non-zero; parts [0, 3, 15] format month and day only.
                            SimpleDateFormat(
                                if (showYear && bp[0] != 0) {
                                    "yyyy'년' M'월' d'일'"
                                } else {
                                    "M'월' d'일'"
                                }, Locale.KOREAN
                            )
                        } else {
                            DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                        }
                            .format(it.time)
                    }
                }

                val birthday = (birthdayText)?.trim()?.toString() ?: ""
                val jobPosition = (user.jobPosition)?.trim()?.toString() ?: ""
                val jobType = (user.jobType)?.trim()?.toString() ?: ""
                val duty = (user.duty)?.trim()?.toString() ?: ""
                val profileStatus = user.profileStatus ?: ""
                val memberStatus = user.memberStatus ?: ""
                // True only when the database returns a department for user.rank.
                val hasDepartment = db.getDepartment(user.rank) != null
                val account = user.account ?: ""
                val placeholder = user.placeholder
                // The team, user and org indices come from the method arguments, not from the
                // loaded user; the two literal true values fill fixed positions in the model.
                ProfileViewModel(
                    teamIndex,
                    userIndex,
                    userOrgIndex,
                    isMe,
                    isActive,
                    profileImage,
                    scaledProfileImage,
                    name,
                    userStatus,
                    status,
                    departmentName,
                    departmentFullPath,
                    message,
                    phoneNumber,
                    mobileNumber,
                    email,
                    birthday,
                    jobPosition,
                    jobType,
                    duty,
                    true,
                    true,
                    profileStatus,
                    memberStatus,
                    hasDepartment,
                    account,
                    placeholder,
                    user.miscInfo,
                    user
                )
            }

        // Alternative-user data is fetched only for that team type. An error in either step
        // becomes None, and an empty result becomes None at toSingle below.
        val profileAdditionalData: Maybe<ProfileAdditionalData> = if (FeatureFlags.TeamCheck.isAlternativeUserTeam()) {
            // Completes or fails before the lookup starts; because of andThen, getAlternativeUser
            // is subscribed only after this completes, and an error here skips the lookup.
            val getMyExtras = myProfileRepository.getMyExtras().flatMapCompletable(MainTeamCheckMapper<UserCompanyExtras, Completable>())
            val getAlternativeUser = apiHelper.api
                .getAlternativeUser(1L, userIndex)
                .flatMapMaybe(AlternativeUserFilter)
            getMyExtras.andThen(getAlternativeUser)
                .map(AdditionalDataMapper(this))
                .onErrorReturnItem(ProfileAdditionalData.None)
        } else {
            Maybe.empty()
        }
        // Ensures the zip always receives an item, so missing extra data never blocks or fails the
        // profile display.
        val additionalDataSingle = profileAdditionalData.toSingle(ProfileAdditionalData.None)

        // zipWith waits for both sources. An error in the profile pipeline skips all rendering and
        // goes to the error handler.
        var disposable = defaultName.zipWith(additionalDataSingle)
            .compose(SchedulerProvider.ioToMainThreadSchedulers())
            .subscribe({ (model, additionalData) ->
                userProfileViewModel = model
                // Set before any view call, so createChatRoom works from here on, and the error
                // handler can tell a first failure from a later one.
                profileLoaded = true

                if (model.isSelfProfile) {
                    view.showMyProfileActions()
                } else {
                    view.hideMyProfileActions()
                    view.showOtherUserActions()
                }
                if (BuildConfig.ENABLE_USER_DUTY) view.showDuty(model.duty)
                // For these three team types the status is always shown, even when it is empty or
                // the user is inactive. Other teams show it only for active users with a non-empty
                // status.
                if (FeatureFlags.TeamCheck.isOpenStatusTeam()
                    || FeatureFlags.TeamCheck.isPositionInNameTeam()
                    || FeatureFlags.TeamCheck.isSharedStatusTeam()
                ) {
                    view.setUserStatus(model.status)
                    view.showUserStatus()
                } else {
                    if (model.active && model.status.isNotEmpty()) {
                        view.setUserStatus(model.status)
                        view.showUserStatus()
                    } else {
                        view.hideUserStatus()
                    }
                }
                if (model.active) {
                    // Inactive users always get the default image, even when they have an image
                    // address.
                    view.showProfileImage(model.convertedProfileImageAddress)
                } else {
                    view.showDefaultProfileImage()
                }
                if (FeatureFlags.TeamCheck.isPositionInNameTeam()) {
                    // Example: name "Kim", position "Manager" and department "Sales" give
                    // "Kim(Manager)\nSales". An empty position drops the parentheses, and a null
                    // department leaves an empty second line. The department name comes from
                    // userInfo, not from the department lookup.
                    with(model) {
                        "$name${if (position.isEmpty()) "" else "($position)"}".let { nameWithPosition ->
                            view.setProfileName(
                                listOf(nameWithPosition, userInfo.department?.name.orEmpty()).joinToString("\n")
                            )
                        }
                    }
                } else {
                    view.setProfileName(model.name)
                }
                when {
                    // Branch order matters: block and exit win over inactive, which wins over the
                    // team flag and the message checks. A blocked, inactive user therefore shows
                    // only the blocked state.
                    model.state == "block" -> {
                        view.showBlockedUser()
                    }
                    model.state == "exit" -> {
                        view.showExitedUser()
                    }
                    !model.active -> {
                        view.showInactiveUser()
                    }
                    FeatureFlags.TeamCheck.isPositionInNameTeam() -> {
                        // The message text is still set while its section stays hidden.
                        view.hideMessage()
                        view.setMessageText(model.message)
                    }
                    else -> {
                        if (model.message.isNotEmpty()) {
                            view.showMessage(model.message)
                        } else {
                            view.hideMessage()
                        }
                    }
                }
                // The number is shown only when openPhone is set and the user has not exited, is
                // active and has a number. When openPhone is false the whole row is hidden
                // instead.
                if (model.openPhone) {
                    when {
                        model.state == "exit" -> {
                            view.hidePhoneNumber()
                        }
                        !model.active -> {
                            view.hidePhoneNumber()
                        }
                        model.phoneNumber.isNotEmpty() -> {
                            view.showPhoneNumber(model.phoneNumber)
                        }
                        else -> {
                            view.hidePhoneNumber()
                        }
                    }
                } else {
                    view.hidePhoneNumberRow()
                }
                if (model.active && model.mobileNumber.isNotEmpty()) {
                    view.showMobileNumber()
                    view.setMobileNumber(model.mobileNumber)
                } else {
                    view.hideMobileNumber()
                    // Clearing the text stops a previously shown number from remaining in the
                    // hidden field.
                    view.setMobileNumber("")
                }
                if (model.openEmail) {
                    // The address must be non-empty and pass ValidationUtils.isValidEmail;
                    // otherwise only the value is hidden and the row stays.
                    if (model.emailAddress.isNotEmpty() && ValidationUtils.isValidEmail(model.emailAddress)) {
                        view.showEmail(model.emailAddress)
                    } else {
                        view.hideEmail()
                    }
                } else {
                    view.hideEmailRow()
                }
                if (!BuildConfig.ENABLE_BIRTHDAY) {
                    view.hideBirthday()
                } else {
                    view.showBirthday(model.birthday)
                }
                view.setDepartmentName(model.departmentName)
                view.apply {
                    if (FeatureFlags.TeamCheck.isPositionInNameTeam()) {
                        // Subtitle precedence: the position-in-name team shows the department. The
                        // alternative-user team shows both values joined, e.g. "Manager, Sales".
                        // Otherwise active users show the position and inactive users the
                        // department.
                        view.setProfileSubtitle(
                            model.departmentName
                        )
                    } else if (FeatureFlags.TeamCheck.isAlternativeUserTeam()) {
                        view.setProfileSubtitle(
                            listOf(model.position, model.departmentName).joinToString(", ")
                        )
                    } else if (model.active) {
                        setProfileSubtitle(
                            model.position
                        )
                    } else {
                        setProfileSubtitle(
                            model.departmentName
                        )
                    }
                }
                view.setJobType(model.job)
                // Only the states approval, block and exit are handled. Any other state leaves the
                // approval info and user actions as they were.
                when (model.state) {
                    "approval" -> {
                        view.showApprovalInfo(ProfileCopy(model.pcStatus, model.mobileStatus))
                    }
                    "block", "exit" -> {
                        view.hideUserActions()
                    }
                }
                when (model.state) {
                    "approval" -> {
                        view.setActionEnabled(true)
                    }
                    "block" -> {
                        // A blocked user's action is enabled only when a room with them already
                        // exists. States not listed keep the view's current enablement.
                        view.setActionEnabled(model.isExistRoomWith)
                    }
                    "exit" -> {
                        view.setActionEnabled(false)
                    }
                }
                view.setEtc(model.etc)

                // Only LoadedProfileData carries a user name; None leaves the alternative name
                // untouched.
                if (additionalData is ProfileAdditionalData.LoadedProfileData) {
                    view.setAlternativeUserName(additionalData.userInfo.name)
                }

                // The extra profile info is requested only when the build flag is on and the
                // account is non-empty. It is a separate call made after the main profile is
                // rendered.
                if (BuildConfig.ENABLE_ADDTIONAL_PROFILE_INFO) {
                    if (model.account.isNotEmpty()) {
                        view.showAdditionalInfoLoading()

                        val soapParams = HashMap<String, String>()
                        soapParams["ver"] = "TEAMUP MESSENGER SERVER"
                        soapParams["ID"] = model.account
                        val soapHelper = SoapHelper(
                            "http://tempuri.org/",
                            "Get_TEAMUP_Member",
                            "http://tempuri.org/Get_TEAMUP_Member",
                            "https://profile-service.example/service/teamup.asmx"
                        )
                        // Building the request inside fromCallable defers it to subscription on
                        // the io scheduler. Build, call, parse and conversion all run there, and
                        // any failure in them hides the section. The subscription is tracked so
                        // onDestroy cancels it.
                        compositeDisposable.add(
                            Single.fromCallable {
                                soapHelper.buildRequest(
                                    soapParams
                                )
                            }
                                .map(soapHelper::call)
                                .map(soapHelper::parseResponse)
                                .map(soapHelper::toResult)
                                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                                .subscribe({
                                    view.showAdditionalProfileInfo(it)
                                }, {
                                    view.hideAdditionalProfileInfo()
                                })
                        )
                    }
                }

                // Checked after rendering, so the permission dialog appears over a filled-in
                // screen.
                if (userProfileViewModel.unknownUser) {
                    view.showDialog(ErrorCode.PERMISSION)
                }
                // A screen hit is sent only when a tracker is available. Resetting the screen name
                // to null afterwards stops later hits from carrying "Profile".
                val tracker: Tracker? = getGaTracker()
                if (tracker != null) {
                    tracker.setScreenName("Profile")
                    tracker.send(HitBuilders.ScreenViewBuilder().build())
                    tracker.setScreenName(null)
                }
            }, {
                // On a presenter that has never loaded a profile, every error gives FATAL_UNKNOWN;
                // the mapping below applies only after an earlier load has succeeded.
                if (!profileLoaded) {
                    view.showDialog(ErrorCode.FATAL_UNKNOWN)
                    return@subscribe
                }
                // Maps errors as follows: HTTP 403 gives PERMISSION, any other HTTP status gives
                // UNKNOWN, an IOException gives NETWORK_CONNECTION, and anything else gives
                // UNKNOWN.
                val errorCode = when (it) {
                    is HttpException -> {
                        if (it.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                            ErrorCode.PERMISSION
                        } else {
                            ErrorCode.UNKNOWN
                        }
                    }
                    is IOException -> ErrorCode.NETWORK_CONNECTION
                    else -> ErrorCode.UNKNOWN
                }
                view.showDialog(errorCode)
            })
        // Registered so that onDestroy disposes the load and no result reaches a destroyed view.
        compositeDisposable.add(disposable)
    }
}
