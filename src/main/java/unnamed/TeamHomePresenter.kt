/*
 * Drives the team home screen. Each load method starts an Rx chain on io threads, switches to the
 * main thread and pushes results to the view, adding the subscription to the shared disposables
 * bag. loadUserProfile fills myProfile, and both isFeatureEnabled and the approval badge setup
 * read it, so feature checks fall back or return false until that load succeeds. refreshBadges
 * uses the approvalBadges loader built during profile loading and then reloads nav team info.
 * Calls can be gated on connectivity with runWithNetwork.
 */
package unnamed

import android.app.Activity
import android.util.Base64
import com.peltavex.teamup.api.retrofit.response.NoticeCount
import com.peltavex.teamup.data.model.InitNewsCountInfo
import com.peltavex.teamup.data.model.StorageInfo
import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.data.model.TeamLicenseInfo
import com.peltavex.teamup.data.model.extra.user.CmcUserExtra
import com.peltavex.teamup.data.model.extra.user.HanmiUserExtra
import com.peltavex.teamup.domain.CheckCurrentAppVersion
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for the team home screen. Network results are delivered on the main thread and pushed
 * to the activity through MainView.
 */
class TeamHomePresenter(
    @JvmField val activity: Activity,
    @JvmField val teamRepository: TeamRepository,
    @JvmField val restApi: TeamUpApiClient,
    val database: DatabaseHelper,
    val myProfileRepository: ProfileRepository,
    @JvmField val startSSO: SsoStarter,
    @JvmField val getConfig: ConfigUseCase,
    internal val popupNoticeRepository: PopupPrefsHolder,
    private val sharedPreference: AppSettings,
    @JvmField val teamNewsRepository: TeamNewsBadgeCounter,
    private val getNavTeamInfo: TeamDependencies,
    @JvmField val checkCurrentAppVersion: CheckCurrentAppVersion,
    @JvmField val eventSource: EventHub,
    @JvmField val badgeNotifier: RelayHolder
) {
    /** 현재 로그인한 유저의 정보 */
    @JvmField var myProfile: ProfileInfo? = null

    private var initialized = false

    /**
     * The activity must implement MainView, or constructing the presenter throws
     * ClassCastException.
     */
    @JvmField val view: MainView = activity as MainView
    /**
     * Holds the profile, notice, news count, nav team info and badge subscriptions, so the owner
     * can dispose them together.
     */
    @JvmField val disposables = CompositeDisposable()
    /**
     * Nav cell whose title, description, footer and loader are rebuilt from the CMC extras of
     * myProfile. While it is null, both badge setup and badge refresh are skipped.
     */
    var approvalBadges: NavCellsPresenter? = null

    private var pendingSubscription: Disposable? = null

    private var noticeSubscription: Disposable? = null

    private var teamSubscription: Disposable? = null

    private var newsSubscription: Disposable? = null

    private var versionSubscription: Disposable? = null

    /** The subscriptions the main screen starts for this presenter; disposed in its onDestroy. */
    @JvmField var teamNameDisposable: Disposable? = null
    @JvmField var teamIndexDisposable: Disposable? = null
    @JvmField var teamNewsDisposable: Disposable? = null
    @JvmField var eventDisposable: Disposable? = null
    @JvmField var badgeDisposable: Disposable? = null

    /** Set once the app version was checked (a CMC server checks it only once). */
    @JvmField var appVersionChecked = false

    /** 네트워크가 연결되어 있으면 실행하고, 아니면 네트워크 없음 표시 */
    fun runWithNetwork(action: () -> Unit) {
        // Connectivity is checked at call time, and the action then runs synchronously on the
        // caller's thread.
        val isConnected = ConnectivityReceiver.instance.hasConnectedNetwork()
        if (isConnected) {
            action()
        } else {
            view.showNetworkError()
        }
    }

    /** 마이프로필 정보를 불러와서 각종 기능 활성화 */
    fun loadUserProfile(teamId: Long) {
        // Loads the profile for teamId and pairs it with whether that team allows creation. On the
        // main thread it then updates the nav, profile, notice badge, approval link and CMC
        // feature toggles; errors are only printed.
        val disposable = myProfileRepository.getTeamInfo(teamId)
            .map(ProfileTeamMapper(teamId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(StackTraceLogger) { (profile, teamEnabled) ->
                myProfile = profile

                // Both the build flag and the per-team result must be true for the create-team
                // item to show.
                val createTeamVisible =
                    BuildConfig.ENABLE_TEAM_CREATION && teamEnabled // 팀 생성 버튼 표시할지 말지
                if (createTeamVisible) {
                    view.showMakeTeamNav()
                } else {
                    view.hideMakeTeamNav()
                }

                view.bindUserProfile(profile)
                view.loadProfileImage(myProfile?.profileImage)

                // Defaults to an empty string when no timestamp was saved, and is sent as-is to
                // the notice count request.
                val timeStamp = sharedPreference.preferences.getString("LastNotiTimeStamp", "")
                // Hanmi builds request the notice type stored in the user's Hanmi extras; all
                // other builds use the fixed type android.
                val noticeType = if (FeatureFlags.isHanmi() && myProfile != null) {
                    myProfile!!.extras.hanmiUserExtra.noticeType
                } else {
                    "android"
                }

                val notice: Single<NoticeCount> = restApi.plainApi.getNotice(noticeType, timeStamp)
                    .subscribeOn(Schedulers.io())
                // A nested request started from inside the profile callback; its failure is only
                // printed and does not stop the rest of this callback.
                val noticeDisposable = notice
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe({
                        view.updateNoticeBadge(it.count)
                    }, { obj ->
                        obj.printStackTrace()
                    })
                disposables.add(noticeDisposable)

                val myProfile0 = myProfile

                approvalBadges?.let { link ->
                    val profile = myProfile0!!.account
                    val companyExtra: CmcUserExtra = myProfile0.extras.cmcUserExtra
                    val companyId = companyExtra.companyId
                    val companyHost = companyExtra.companyHost
                    // The link is rebuilt only when the host, account or company id differ from
                    // what it holds, so repeated profile loads keep the existing CmcApiClient.
                    if (link.title != companyHost || link.description != profile || link.footer != companyId) {
                        link.title = companyHost
                        link.description = profile
                        link.footer = companyId

                        // The company id and the account are UTF-8 encoded and then Base64 encoded
                        // without line breaks before reaching the client. For example, an id of ab
                        // becomes YWI=.
                        val encodedCompanyId = Base64.encodeToString(
                            companyId!!.toByteArray(Charsets.UTF_8),
                            Base64.NO_WRAP
                        )

                        val encodedProfileId = Base64.encodeToString(
                            profile!!.toByteArray(Charsets.UTF_8),
                            Base64.NO_WRAP
                        )
                        link.loader = CmcApiClient(companyHost, encodedCompanyId, encodedProfileId)
                    }
                }

                myProfile?.let {
                    // The mind talk entry shows only when the CMC extras hold a non-empty value.
                    val hasMindtalk =
                        !it.extras.cmcUserExtra.mindTalk.isNullOrEmpty()
                    view.setMindTalkVisible(hasMindtalk)

                    myProfile?.let {
                        // The contact tracing entry likewise requires a non-empty rtls value.
                        val hasRtLs = !it.extras.cmcUserExtra.rtls.isNullOrEmpty()
                        view.setContactTracingVisible(hasRtLs)
                        if (hasRtLs) {
                            val preferences = sharedPreference.preferences
                            // While the shown-dialog flag is unset, the dialog appears. Afterwards
                            // the agreement screen appears only when both the agreed flag and the
                            // login-required flag are true.
                            if (!preferences.getBoolean("show_cmc_contact_tracing_dialog", false)) {
                                // 팝업 띄우기
                                view.showContactTracingDialog()
                            } else if (preferences.getBoolean("cmc_contact_tracing_agreed", false) &&
                                preferences.getBoolean("login_contact_tracing_required", false)
                            ) {
                                view.showContactTracingAgreement()
                            }
                        }
                    }
                }
            }

        disposables.add(disposable)
    }

    /** 새 글 수를 불러와서 화면에 표시 */
    fun loadNewsCount() {
        // Requests the counts for the current team with all seven flags set to true and hands the
        // result to the view; failures are only logged.
        val disposable = restApi.getTeamNewsCount(
            teamRepository.getCurrentTeamIndex(),
            true,
            true,
            true,
            true,
            true,
            true,
            true
        )
            .compose(SchedulerProvider.ioToMainThreadSchedulers())
            .subscribe({ info: InitNewsCountInfo ->
                view.updateCounts(info)
            }, ErrorLogger)

        disposables.add(disposable)
    }

    /** 현재 팀 Index 를 가져옴 */
    fun getCurrentTeamIndex(): Long {
        // Reads the index through the repository's OrThrow lookup rather than the plain getter
        // used elsewhere in this class.
        return teamRepository.getCurrentTeamIndexOrThrow()
    }

    /** 팀 정보를 최신 상태로 로딩 */
    fun loadNavTeamInfo() {
        // Invite stays disabled until team info loads successfully. When the build flag is off, it
        // stays disabled.
        view.disableInvite()

        if (!BuildConfig.USE_NAV_TEAM_INFO) {
            return
        }

        // The team, license, user count, storage and profile requests for the current team are
        // combined with zip, so a failure in any one of them fails the whole load.
        val teamIndex = teamRepository.getCurrentTeamIndexOrThrow()
        val teamSingle = getNavTeamInfo.teamRepository.refreshTeams()
            .map(FindTeamById(teamIndex))
        val licenseSingle: Single<TeamLicenseInfo> = getNavTeamInfo.teamRepository.fetchTeamLicense(teamIndex)
            .observeOn(Schedulers.io())
        val userCountSingle = getNavTeamInfo.restApi.authApi.getTeamUserCount(teamIndex)
            .map(UserCountSumMapper)
            .observeOn(Schedulers.io())
        val storageSingle: Single<StorageInfo> = getNavTeamInfo.restApi.getStorageInfo(teamIndex)
            .observeOn(Schedulers.io())
        val profileSingle: Single<ProfileInfo> = getNavTeamInfo.myProfileRepository.getTeamInfo(teamIndex).toSingle()

        // subscribeBy takes the error handler first. On error the team container is hidden and
        // invites stay disabled; on success the combined info is bound and invites are enabled.
        val disp = Single.zip(
            teamSingle,
            licenseSingle,
            userCountSingle,
            storageSingle,
            profileSingle,
            TeamLicenseCombiner(getNavTeamInfo)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy({
                view.hideTeamContainer()
                it.printStackTrace()
                view.disableInvite()
            }, {
                view.bindTeamInfo(it)
                view.enableInvite()
            })

        disposables.add(disp)
    }

    /** 사용자 권한에 따라 기능 사용 가능 여부 */
    fun isFeatureEnabled(kind: FeatureKind): Boolean {
        // Hanmi builds grant features by employment type and deny everything before the profile
        // loads. Download-disabled builds allow a feature only when a plant code exists. Every
        // other build allows everything.
        return when {
            // 한미 팀
            FeatureFlags.isHanmi() -> {
                val myProfile = myProfile

                if (myProfile == null) {
                    false
                } else {
                    val hanmiExtra: HanmiUserExtra = myProfile.extras.hanmiUserExtra

                    // Notice and team creation need full access, while group feed creation needs
                    // an internal employee.
                    when (kind) {
                        FeatureKind.Notice -> hanmiExtra.employType.hasFullAccess()
                        FeatureKind.TeamCreate -> hanmiExtra.employType.hasFullAccess()
                        FeatureKind.GroupFeedCreate -> hanmiExtra.employType.isInternal()
                    }
                }
            }

            FeatureFlags.isDownloadDisabled() -> {
                // The kind is ignored in this branch, so all three kinds get the same answer.
                val hasPlantCode = myProfile?.let { myProfile ->
                    myProfile.extras.hanmiUserExtra.plantCode != null
                } ?: false

                hasPlantCode
            }

            // 이외
            else -> true
        }
    }

    /** 결재/메일/쪽지 배지 수를 갱신한 뒤 팀 정보를 다시 불러옴 */
    fun refreshBadges() {
        // With a loader configured, the approval, unread mail and unread note counts are requested
        // independently. Each result updates its own badge, and errors go through
        // SendErrorHandler.
        approvalBadges?.let { badges ->
            badges.loader?.let { approvalV2 ->
                disposables.add(approvalV2.cmcOpenApi.getDocumentApprovalBadgeCount(approvalV2.empNum, approvalV2.compId)
                    .map { it.count }
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribeBy(SendErrorHandler(badges), SetProgressLambda(badges)))
                disposables.add(approvalV2.cmcOpenApi.getUnreadMailCount(approvalV2.empNum, approvalV2.compId)
                    .map { it.count }
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribeBy(SendErrorHandler(badges), ImageSizeUpdater(badges)))
                disposables.add(approvalV2.cmcOpenApi.getUnreadNoteCount(approvalV2.empNum, approvalV2.compId)
                    .map { it.count }
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribeBy(SendErrorHandler(badges), NoteCountUpdater(badges)))
            }
        }

        // Runs right away, without waiting for the badge requests to finish.
        loadNavTeamInfo()
    }

    /** 팀 변경 */
    fun changeTeam(team: TeamInfo) {
        val teamIndex = team.index
        // The returned subscription is not tracked, so disposing the presenter does not cancel the
        // switch.
        teamRepository.switchTeam(teamIndex).subscribe()
    }

    /**
     * Kinds checked by isFeatureEnabled. Adding a kind requires a new branch in its Hanmi when
     * expression.
     */
    enum class FeatureKind {
        Notice,          // 공지생성
        TeamCreate,      // 팀 생성
        GroupFeedCreate, // 그룹 피드 생성
    }

    /**
     * Pairs the loaded profile with IsTeamEnabled for the requested team id and the profile's own
     * team index; loadUserProfile destructures this pair.
     */
    class ProfileTeamMapper(private val teamId: Long) : Function<ProfileInfo, Pair<ProfileInfo, Boolean>> {
        override fun apply(myProfile: ProfileInfo): Pair<ProfileInfo, Boolean> {
            return Pair(
                myProfile,
                IsTeamEnabled(
                    teamId,
                    myProfile.teamIndex
                )
            )
        }
    }

    /**
     * Error callback that only prints the stack trace, in Kotlin function form for subscribeBy.
     */
    object StackTraceLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }
    }

    /**
     * The same printing behaviour as StackTraceLogger, in Rx Consumer form for subscribe.
     */
    object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
