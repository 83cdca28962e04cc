/*
 * Shows one team member's profile. onCreate reads the team and user indices from the extras, wires
 * clicks and hands loading to UserProfilePresenter. The presenter then drives the screen through
 * the UserProfileView methods, which only set texts and visibility. Function buttons go through
 * onFunctionClick to the presenter or to other screens. After a successful profile edit, the
 * profile is loaded again. start and open are the entry points, and showCopyDialog backs the
 * contact rows' long clicks.
 */
package com.peltavex.teamup.ui.profile

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.timeline.user.TimeLineUserMainActivity
import javax.inject.Inject
import unnamed.AppComponent
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.CreateRoomUseCase
import unnamed.DatabaseHelper
import unnamed.DepartmentPathProvider
import unnamed.ErrorCode
import unnamed.MyProfileNameLoader
import unnamed.OrganogramRepositoryHelper
import unnamed.ProfileCopy
import unnamed.ProfileCopyLongClickListener
import unnamed.ProfileRepository
import unnamed.RepositoryHolder
import unnamed.TeamUserRepository
import unnamed.UserProfileFinishClickListener
import unnamed.UserProfilePresenter
import unnamed.UserProfileView

/**
 * A member's profile in a team: picture, name, position, contact rows and the actions
 * (1:1 chat, edit my profile, posts, my chat). Loaded by UserProfilePresenter.
 */
class UserProfileActivity : BaseActivity(), UserProfileView {

    /**
     * The seven injected fields are set by AppComponent.inject and are passed to the presenter
     * unchanged.
     */
    @Inject
    lateinit var repositoryHolder: RepositoryHolder

    @Inject
    lateinit var createRoomUseCase: CreateRoomUseCase

    @Inject
    lateinit var database: DatabaseHelper

    @Inject
    lateinit var teamUserRepository: TeamUserRepository

    @Inject
    lateinit var organogramRepository: OrganogramRepositoryHelper

    @Inject
    lateinit var profileRepository: ProfileRepository

    @Inject
    lateinit var departmentPathProvider: DepartmentPathProvider

    private lateinit var presenter: UserProfilePresenter

    /**
     * Both come from the extras and default to 0 when absent.
     */
    private var teamIndex = 0L
    private var userIndex = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so every field is set before the presenter is built.
        AppComponent.get().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        teamIndex = intent.getLongExtra(EXTRA_TEAM_INDEX, 0L)
        userIndex = intent.getLongExtra(EXTRA_USER_INDEX, 0L)

        findViewById<View>(R.id.profile_close).setOnClickListener(UserProfileFinishClickListener(this))
        // Each contact row gets its own long-click listener, told apart by the number passed.
        findViewById<View>(R.id.profile_mobile).setOnLongClickListener(ProfileCopyLongClickListener(0, this))
        findViewById<View>(R.id.profile_email).setOnLongClickListener(ProfileCopyLongClickListener(1, this))
        findViewById<View>(R.id.profile_phone).setOnLongClickListener(ProfileCopyLongClickListener(2, this))
        // Clicks on the function view all arrive in onFunctionClick.
        functionView().functionClickListener = UserProfileFunctionView.FunctionClickListener(::onFunctionClick)

        presenter = UserProfilePresenter(
            this, repositoryHolder, createRoomUseCase, database, teamUserRepository,
            organogramRepository, profileRepository, departmentPathProvider
        )
        // The presenter's onCreate runs before the first load request.
        presenter.onCreate()
        presenter.loadUserProfile(teamIndex, userIndex, 0L)
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * A plain lookup with no caching.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    private fun text(id: Int): TextView = findViewById(id)

    private fun show(id: Int, visible: Boolean) {
        findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun functionView(): UserProfileFunctionView = findViewById(R.id.profile_functions)

    /**
     * PRIVATE_CHAT passes the name currently shown on screen, so it depends on the profile having
     * loaded. VIEW_FEED reads the user from the database at click time. CREATE_NOTE does nothing.
     */
    private fun onFunctionClick(type: UserProfileFunctionView.FunctionType) {
        when (type) {
            UserProfileFunctionView.FunctionType.PRIVATE_CHAT ->
                presenter.checkNetworkThen { presenter.createChatRoom(userIndex, text(R.id.profile_name).text.toString()) }
            // The chat with oneself is named after one's own profile name.
            UserProfileFunctionView.FunctionType.MY_CHAT -> presenter.checkNetworkThen(MyProfileNameLoader(presenter))
            UserProfileFunctionView.FunctionType.EDIT_PROFILE ->
                startActivityForResult(UserProfileEditActivity.createIntent(this, teamIndex), EDIT_PROFILE_REQUEST)
            UserProfileFunctionView.FunctionType.VIEW_FEED ->
                startActivity(TimeLineUserMainActivity.newIntent(this, database.getUserInfo(teamIndex, userIndex), 0))
            UserProfileFunctionView.FunctionType.CREATE_NOTE -> Unit
        }
    }

    /**
     * The edit screen's request code is matched, and only a RESULT_OK reply triggers a reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An edited profile is shown again as stored now.
        if (requestCode == EDIT_PROFILE_REQUEST && resultCode == Activity.RESULT_OK) {
            presenter.loadUserProfile(teamIndex, userIndex, 0L)
        }
    }

    override fun showMyProfileActions() = functionView().showMyActions()

    /**
     * Does nothing; the my-profile actions are not hidden.
     */
    override fun hideMyProfileActions() = Unit

    override fun showOtherUserActions() = functionView().showOtherUserActions()

    override fun hideUserActions() = show(R.id.profile_functions, false)

    /**
     * Disabled actions are dimmed to 40% opacity as well as made unclickable.
     */
    override fun setActionEnabled(enabled: Boolean) {
        functionView().isEnabled = enabled
        functionView().alpha = if (enabled) 1f else 0.4f
    }

    /**
     * An empty duty is hidden rather than shown blank.
     */
    override fun showDuty(duty: String) {
        text(R.id.profile_duty).text = duty
        show(R.id.profile_duty, duty.isNotEmpty())
    }

    override fun setUserStatus(status: String) {
        text(R.id.profile_user_status).text = status
    }

    override fun showUserStatus() = show(R.id.profile_user_status, true)

    override fun hideUserStatus() = show(R.id.profile_user_status, false)

    override fun showProfileImage(url: String) {
        findViewById<JRCircleImageView>(R.id.profile_image).loadImage(url, R.drawable.colleague_thumb_default)
    }

    override fun showDefaultProfileImage() {
        findViewById<JRCircleImageView>(R.id.profile_image).setImageResource(R.drawable.colleague_thumb_default)
    }

    override fun setProfileName(name: String) {
        text(R.id.profile_name).text = name
    }

    override fun setProfileSubtitle(subtitle: String) {
        text(R.id.profile_subtitle).text = subtitle
    }

    /**
     * A blocked, exited or inactive state replaces the message line.
     */
    private fun showState(resId: Int) {
        text(R.id.profile_state_text).setText(resId)
        show(R.id.profile_state_text, true)
        show(R.id.profile_message, false)
    }

    override fun showBlockedUser() = showState(R.string.profile_blocked_user)

    override fun showExitedUser() = showState(R.string.profile_exited_user)

    override fun showInactiveUser() = showState(R.string.profile_inactive_user)

    override fun showMessage(message: String) {
        setMessageText(message)
        show(R.id.profile_message, true)
    }

    override fun setMessageText(message: String) {
        text(R.id.profile_message).text = message
    }

    override fun hideMessage() = show(R.id.profile_message, false)

    override fun showPhoneNumber(number: String) {
        text(R.id.profile_phone).text = number
        show(R.id.profile_phone, true)
    }

    override fun hidePhoneNumber() = show(R.id.profile_phone, false)

    override fun hidePhoneNumberRow() = show(R.id.profile_phone_row, false)

    override fun showMobileNumber() = show(R.id.profile_mobile, true)

    override fun setMobileNumber(number: String) {
        text(R.id.profile_mobile).text = number
    }

    override fun hideMobileNumber() = show(R.id.profile_mobile, false)

    override fun showEmail(email: String) {
        text(R.id.profile_email).text = email
        show(R.id.profile_email, true)
    }

    override fun hideEmail() = show(R.id.profile_email, false)

    override fun hideEmailRow() = show(R.id.profile_email_row, false)

    override fun showBirthday(birthday: String) {
        text(R.id.profile_birthday).text = birthday
        show(R.id.profile_birthday, birthday.isNotEmpty())
    }

    override fun hideBirthday() = show(R.id.profile_birthday, false)

    override fun setDepartmentName(name: String) {
        text(R.id.profile_department).text = name
    }

    override fun setJobType(jobType: String) {
        text(R.id.profile_job_type).text = jobType
    }

    /**
     * Reuses the state line but leaves the message as it is.
     */
    override fun showApprovalInfo(info: ProfileCopy) {
        text(R.id.profile_state_text).text = getString(R.string.profile_approval_info, info.profileStatus, info.memberStatus)
        show(R.id.profile_state_text, true)
    }

    override fun setEtc(etc: String) {
        text(R.id.profile_etc).text = etc
    }

    /**
     * Hidden for null or empty names.
     */
    override fun setAlternativeUserName(name: String?) {
        text(R.id.profile_alternative_user).text = name
        show(R.id.profile_alternative_user, !name.isNullOrEmpty())
    }

    override fun showAdditionalInfoLoading() = show(R.id.profile_additional_loading, true)

    /**
     * Replaces the loading indicator with the loaded text.
     */
    override fun showAdditionalProfileInfo(info: String) {
        show(R.id.profile_additional_loading, false)
        text(R.id.profile_additional_info).text = info
        show(R.id.profile_additional_info, true)
    }

    override fun hideAdditionalProfileInfo() {
        show(R.id.profile_additional_loading, false)
        show(R.id.profile_additional_info, false)
    }

    /**
     * Despite its name, this shows a toast. Network errors get their own text; every other code
     * gets the generic one.
     */
    override fun showDialog(errorCode: ErrorCode) {
        val message = when (errorCode) {
            ErrorCode.NETWORK_CONNECTION -> R.string.network_no_connected_error
            else -> R.string.occur_error
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        // Without a profile there is nothing to show.
        if (errorCode == ErrorCode.FATAL_UNKNOWN || errorCode == ErrorCode.PERMISSION) {
            finish()
        }
    }

    /**
     * Opens another member's profile as a new instance of this activity.
     */
    override fun openTeamMember(team: TeamInfo, user: SimpleUserInfo) = start(this, team.index, user.userIndex)

    /**
     * The profile closes so that back from the chat skips it.
     */
    override fun moveToChatRoom(room: RoomInfo) {
        startActivity(ChatActivity.createIntent(this, room, false, 0, 0))
        finish()
    }

    companion object {
        private const val EXTRA_TEAM_INDEX = "TEAM_INDEX_EXTRA"
        private const val EXTRA_USER_INDEX = "USER_INDEX_EXTRA"
        private const val EDIT_PROFILE_REQUEST = 1

        fun start(context: Context, teamIndex: Long, userIndex: Long) {
            val intent = Intent(context, UserProfileActivity::class.java)
            intent.putExtra(EXTRA_TEAM_INDEX, teamIndex)
            intent.putExtra(EXTRA_USER_INDEX, userIndex)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Same as start.
         */
        fun open(context: Context, teamIndex: Long, userIndex: Long) = start(context, teamIndex, userIndex)

        /** Offers to copy text (a contact row) to the clipboard; consumes the long click. */
        @JvmStatic
        fun showCopyDialog(activity: UserProfileActivity, text: String, titleResId: Int): Boolean {
            // Empty text shows no dialog and returns false, so the long click is not consumed.
            if (text.isEmpty()) return false
            val builder = AlertDialogBuilder(activity)
            builder.setDescriptionRes(titleResId)
            builder.setPositiveButton(R.string.dialog_confirm) {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip's label is the row's title string.
                clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(titleResId), text))
            }
            builder.setNegativeButton(R.string.dialog_cancel, null)
            builder.show()
            return true
        }
    }
}
