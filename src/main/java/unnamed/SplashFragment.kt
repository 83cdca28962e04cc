/*
 * Shows a splash layout with a progress bar while a share presenter works out where the launching
 * intent should lead, then starts that screen and usually closes the host activity. Dependencies
 * are injected in onAttach and the presenter is built lazily from them on first use, which
 * onResume triggers by handing it the activity's intent. The presenter calls back through
 * setLoading, setAttachment and setPresenter; file picks pass a storage permission check first,
 * and the permission and activity result callbacks feed the intent to the presenter again. Pending
 * permission subscriptions live in one composite that onDestroy clears.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.feed.FeedActivity
import com.peltavex.teamup.ui.login.LoginActivity
import com.peltavex.teamup.ui.note.detail.NoteDetailActivity
import com.peltavex.teamup.ui.note.detail.NoteDetailNormal
import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailActivity
import com.peltavex.teamup.ui.setting.lock.InsertPasswordActivity
import com.peltavex.teamup.ui.share.ShareActivity
import com.peltavex.teamup.ui.todo.detail.TodoDetailActivity
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.time.ZoneId
import javax.inject.Inject

class SplashFragment : BaseFragment(), AttachmentCallbacks {

    /**
     * Built on first access, not at construction: the injected lateinit fields and
     * requireContext() are only usable after onAttach, so reading presenter before injection
     * fails.
     */
    private val presenter: SharePresenterContract by lazy {
        IntentSharePresenter(
                this,
                ContextHolder(requireContext()),
                FileInfoResolver(requireContext()),
                getOrCreateRoom,
                teamRepository
        )
    }

    @Inject
    internal lateinit var getOrCreateRoom: RoomUseCase

    @Inject
    internal lateinit var teamRepository: TeamRepository

    @Inject
    internal lateinit var checkAndRequestExternalStoragePermission: StoragePermissionRequester

    /**
     * Holds the permission request subscriptions from the two file callbacks so onDestroy can drop
     * them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Asks for storage permission before passing the single URI on; a denial goes to
     * onUnknownError, and a failing request is only printed, so the presenter hears nothing in
     * that case.
     */
    override fun onFileSelected(uri: Uri, type: String) {
        disposables.add(
                checkAndRequestExternalStoragePermission.requestStoragePermission(requireActivity())
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onSuccess = { isGranted ->
                                    if (isGranted) {
                                        presenter.onSingleUriReceived(uri, type)
                                    } else {
                                        presenter.onUnknownError()
                                    }
                                }
                        )
        )
    }

    /**
     * Same permission gate as onFileSelected, but the whole list goes to the presenter in one
     * call.
     */
    override fun onFilesSelected(uriList: List<Uri>) {
        disposables.add(
                checkAndRequestExternalStoragePermission.requestStoragePermission(requireActivity())
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onSuccess = { isGranted ->
                                    if (isGranted) {
                                        presenter.onMultipleUrisReceived(uriList)
                                    } else {
                                        presenter.onUnknownError()
                                    }
                                }
                        )
        )
    }

    /**
     * Every upload error but QUIET shows its message, and each one finishes the activity, so the
     * snackbar belongs to an activity that is closing.
     */
    override fun setAttachment(type: FileUploadError) {
        when (type) {
            FileUploadError.UNKNOWN -> {
                showSnackbar(R.string.occur_error)
            }
            FileUploadError.TOO_MUCH_FILE -> {
                showSnackbar(R.string.error_exceed_max_send_filecount)
            }
            FileUploadError.UNSUPPORTED_FILE -> {
                showSnackbar(R.string.not_support_file)
            }
            FileUploadError.DENIED_PERMISSION -> {
                showSnackbar(R.string.permission_message_storage)
            }
            FileUploadError.QUIET -> {
            }
        }
        requireActivity().finish()
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout; requireView() throws if this
     * runs while no view exists.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            val loadingProgress = requireView().findViewById<ProgressBar>(R.id.splashLoadingProgress)
            loadingProgress.visibility = View.VISIBLE
        } else {
            val loadingProgress = requireView().findViewById<ProgressBar>(R.id.splashLoadingProgress)
            loadingProgress.visibility = View.INVISIBLE
        }
    }

    /**
     * The host activity must be an AppCompatActivity; the cast throws otherwise.
     */
    private fun showSnackbar(@StringRes stringRes: Int) {
        SnackbarUtils.makeSnackbarRes(
                requireActivity() as AppCompatActivity, stringRes, Snackbar.LENGTH_SHORT
        )
                .show()
    }

    /**
     * Turns the presenter's navigation result into an activity launch; every branch except
     * ShowLock finishes the host activity afterwards.
     */
    override fun setPresenter(movement: ShareNavigation) {
        return when (movement) {
            is ShareNavigation.OpenChat -> {
                // CLEAR_TOP with SINGLE_TOP reuses a chat activity already in the task and drops
                // those above it instead of stacking a second one.
                startActivity(
                        ChatActivity.createIntent(
                                requireContext(),
                                movement.roomInfo,
                                false,
                                0,
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                        )
                )
                requireActivity().finish()
            }
            is ShareNavigation.RequireLogin -> {
                TeamUPApplication.instance.resetAppState(showDropDialog = false)
                val moveToLogin = Intent(requireContext(), LoginActivity::class.java)
                // CLEAR_TOP removes any activities above an existing login activity in the task.
                moveToLogin.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(moveToLogin)
                requireActivity().finish()
            }
            is ShareNavigation.OpenFeed -> {
                startActivity(
                        FeedActivity.createFocusedReplyIntent(
                                requireContext(),
                                movement.feedSeq,
                                movement.focusedReply,
                                movement.focusedReplyParent,
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                )
                requireActivity().finish()
            }
            is ShareNavigation.OpenShare -> {
                startActivity(
                        ShareActivity.createOtherAppsIntent(
                                requireContext(), movement.share, movement.teamIndex
                        )
                )
                requireActivity().finish()
            }
            is ShareNavigation.OpenNote -> {
                requireContext().let {
                    val intent = Intent(it, NoteDetailActivity::class.java)
                    intent.putExtra("noteDetailArg", NoteDetailNormal(movement.noteIndex))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                requireActivity().finish()
            }
            is ShareNavigation.ShowLock -> {
                // The only branch that leaves the host activity open: the unlock screen is brought
                // to the front, and when this fragment resumes again onResume hands the intent to
                // the presenter once more.
                val unlockAcitivity = Intent(requireContext(), InsertPasswordActivity::class.java)
                unlockAcitivity.putExtra("LaunchType", InsertPasswordActivity.LaunchType.LAUNCH_UNLOCK)
                unlockAcitivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                unlockAcitivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(unlockAcitivity)
            }
            is ShareNavigation.OpenBrowser -> {
                requireContext().let {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, movement.uri)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        it.startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        // No app can open the URI; the splash screen closes anyway.
                    }
                }
                requireActivity().finish()
            }
            is ShareNavigation.OpenTodo -> {
                requireContext().let {
                    val intent = Intent(it, TodoDetailActivity::class.java)
                    intent.putExtra("todo_seq", movement.todoSeq)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                requireActivity().finish()
            }
            is ShareNavigation.OpenSchedule -> {
                requireContext().let {
                    // The start date becomes epoch millis at local midnight; with a UTC default
                    // zone, a start date of 1970-01-02 gives 86400000.
                    val intent = ScheduleDetailActivity.createIntent(it, movement.scheduleSeq,
                            movement.startDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                requireActivity().finish()
            }
            is ShareNavigation.OpenVote -> {
                requireContext().let {
                    val intent = Intent(it, VoteDetailActivity::class.java).putExtra("vote_seq", movement.voteSeq)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                requireActivity().finish()
            }
        }
    }

    /**
     * Injection must run here, before onResume first reads the lazy presenter that depends on
     * these fields.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppComponent.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    /**
     * Runs on every resume, not only the first, so returning to this screen makes the presenter
     * look at the activity's current intent again.
     */
    override fun onResume() {
        super.onResume()
        presenter.onIntentChanged(requireActivity().intent)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    /**
     * clear() disposes pending permission requests so their callbacks cannot reach a destroyed
     * presenter, while leaving the composite usable.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        disposables.clear()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        // An empty result, as when the request is interrupted, is ignored with no presenter call.
        if (grantResults.isEmpty())
        {
            return
        }

        when (requestCode) {
            EXTERNAL_STORAGE_REQUEST_PERMISSION_CODE -> {
                // Only the first result is checked; a grant re-submits the activity's intent to
                // the presenter and a denial reports an unknown error.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.onIntentReceived(requireActivity().intent)
                } else {
                    presenter.onUnknownError()
                }
            }
        }
    }

    companion object {
        /**
         * Request code matched by both result callbacks; results with any other code are ignored.
         */
        private const val EXTERNAL_STORAGE_REQUEST_PERMISSION_CODE = 51
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for this code, whatever resultCode says, re-submits the activity's intent.
        when (requestCode) {
            EXTERNAL_STORAGE_REQUEST_PERMISSION_CODE -> {
                presenter.onIntentReceived(requireActivity().intent)
            }
        }
    }
}
