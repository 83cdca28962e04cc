/*
 * Turns an incoming Intent into either a navigation or an error for the attachment view. Deep
 * links with a scheme, typed open-item extras, and share actions carrying text, chat content or
 * file streams are all handled. handleIntent is the hub that onIntentReceived and onIntentChanged
 * feed, while onSingleUriReceived and onMultipleUrisReceived turn resolved Uris into Share objects
 * through shareUriParser. Each path ends at view.setPresenter or view.setAttachment. Share.type
 * codes used here are 0 text, 1 image, 2 video, 4 file, 5 multiple and 7 chat content. Room
 * lookups run through Rx and are held in disposables until onDestroy.
 */
package unnamed

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.internal.Share
import com.peltavex.teamup.rnc.R
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.time.LocalDate
import java.util.ArrayList
import net.sqlcipher.database.SQLiteDatabase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.maybe.MaybeDefer
import io.reactivex.rxkotlin.subscribeBy

class IntentSharePresenter(
    internal val view: AttachmentCallbacks,
    permissionChecker: ContextHolder,
    private val shareUriParser: FileInfoResolver,
    private val getOrCreateRoom: RoomUseCase,
    private val teamRepository: TeamRepository
) : SharePresenterContract {

    /**
     * Set once the lock has been requested for a sign-in link and never cleared here, so later
     * links handled by the same presenter skip the lock check.
     */
    private var alreadyPrompted = false
    /**
     * Holds the room subscription started in handleIntent, so onDestroy can dispose it and stop
     * its callbacks reaching the view.
     */
    private val disposables = CompositeDisposable()

    override fun onStart() {}

    fun currentTeamIndex(): Long = teamRepository.getCurrentTeamIndexOrThrow()

    /**
     * A null changed intent is reported as an unknown error, whereas onIntentReceived silently
     * ignores null.
     */
    override fun onIntentChanged(intent: Intent?) {
        if (intent == null) {
            view.setAttachment(FileUploadError.UNKNOWN)
            return
        }
        handleIntent(intent)
    }

    override fun onIntentReceived(intent: Intent?) {
        if (intent != null) {
            handleIntent(intent)
        }
    }

    override fun onMultipleUrisReceived(uriList: List<Uri>) {
        val multipleShareResult: FileInfoResolver.MultipleShareResult
        // Empty and oversized lists skip resolving: (null, 0, 0) ends in UNSUPPORTED_FILE, and
        // (null, n, 0) with n over 10 ends in TOO_MUCH_FILE in showShareResult.
        if (uriList.isEmpty()) {
            multipleShareResult = FileInfoResolver.MultipleShareResult(null, 0, 0)
        }
        else if (uriList.size > 10) {
            multipleShareResult = FileInfoResolver.MultipleShareResult(null, uriList.size, 0)
        }
        else {
            val sharesList = ArrayList<Share>()
            for (uri in uriList) {
                // The MIME type comes from the file extension for file Uris and from the content
                // resolver for content Uris; any other scheme leaves it null, so the Uri is
                // resolved as a generic file.
                var str: String? = null
                val scheme = uri.scheme

                if (scheme == "file") {
                    str = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(File(uri.path!!).path))
                }
                else if (scheme == "content") {
                    str = shareUriParser.context.contentResolver.getType(uri)
                }

                if (str != null && str.startsWith("image/")) {
                    val queryImageInfo = shareUriParser.queryImageInfo(uri)
                    if (queryImageInfo != null) {
                        val share = Share()
                        share.type = 1
                        share.image = queryImageInfo
                        sharesList.add(share)
                    }
                }
                else if (str != null && str.startsWith("video/")) {
                    val queryVideoInfo = shareUriParser.queryVideoInfo(uri)
                    if (queryVideoInfo != null) {
                        val share = Share()
                        share.type = 2
                        share.video = queryVideoInfo
                        sharesList.add(share)
                    }
                }
                else {
                    val resolveFileInfo = shareUriParser.resolveFileInfo(uri)
                    if (resolveFileInfo != null) {
                        val share = Share()
                        share.type = 4
                        share.intent = resolveFileInfo
                        sharesList.add(share)
                    }
                }
            }
            // An unresolved Uri is dropped from the list but still counted in uriList.size, so 3
            // Uris with one unresolved give (2 shares, 3, 2), and showShareResult then rejects the
            // whole batch.
            multipleShareResult = if (sharesList.isEmpty()) {
                FileInfoResolver.MultipleShareResult(null, uriList.size, 0)
            }
            else {
                FileInfoResolver.MultipleShareResult(sharesList, uriList.size, sharesList.size)
            }
        }
        showShareResult(multipleShareResult)
    }

    override fun onUnknownError() {
        view.setAttachment(FileUploadError.UNKNOWN)
    }

    override fun onResume() {
    }

    /**
     * The caller's MIME type, not the Uri, picks the branch; any prefix other than image/ or
     * video/ goes to generic file resolution.
     */
    override fun onSingleUriReceived(uri: Uri, type: String) {
        val share: Share? = if (type.startsWith("image/")) {
            val queryImageInfo = shareUriParser.queryImageInfo(uri)
            if (queryImageInfo != null) {
                val share = Share()
                share.type = 1
                share.image = queryImageInfo
                share
            }
            else {
                null
            }
        }
        else if (type.startsWith("video/")) {
            val queryVideoInfo = shareUriParser.queryVideoInfo(uri)
            if (queryVideoInfo != null) {
                val share = Share()
                share.type = 2
                share.video = queryVideoInfo
                share
            }
            else {
                null
            }
        }
        else {
            val resolveFileInfo = shareUriParser.resolveFileInfo(uri)
            if (resolveFileInfo != null) {
                val share = Share()
                share.type = 4
                share.intent = resolveFileInfo
                share
            }
            else {
                null
            }
        }

        // Both an unresolved Uri and a Share without payload end as UNSUPPORTED_FILE.
        if (share != null && share.hasPayload()) {
            view.setPresenter(ShareNavigation.OpenShare(share, currentTeamIndex()))
        }
        else {
            view.setAttachment(FileUploadError.UNSUPPORTED_FILE)
        }
    }

    fun showShareResult(result: FileInfoResolver.MultipleShareResult) {
        val unsupportedFile = FileUploadError.UNSUPPORTED_FILE
        // The count limit is checked first, so more than 10 files report TOO_MUCH_FILE rather than
        // unsupported; after that, any shortfall between requested and successful counts rejects
        // every file.
        if (result.requestedCount > 10) {
            view.setAttachment(FileUploadError.TOO_MUCH_FILE)
        }
        else if (result.successfulCount == 0 || result.requestedCount != result.successfulCount || result.shares == null) {
            view.setAttachment(unsupportedFile)
        }
        else {
            // A fully resolved list is wrapped in a single type 5 Share holding every item.
            val share = Share()
            share.type = 5
            share.shares = result.shares
            if (share.hasPayload()) {
                view.setPresenter(ShareNavigation.OpenShare(share, currentTeamIndex()))
            }
            else {
                view.setAttachment(unsupportedFile)
            }
        }
    }

    /** Whether a sign-in link's page is on the app's own sign-in host, the one host that the login tokens may go to. */
    private fun isLoginHost(page: Uri): Boolean {
        val loginHost = Uri.parse(TeamUPApplication.instance.getString(R.string.auth_host_name))
        return page.scheme.equals(loginHost.scheme, true) && page.authority.equals(loginHost.authority, true)
    }

    fun handleIntent(intent: Intent) {
        // A missing login_finished flag defaults to true, so only an explicit false gives the
        // quiet error, before any token or intent content is read.
        if (!LoginStateManager.tokenPref.preferences.getBoolean("login_finished", true)) {
            view.setAttachment(FileUploadError.QUIET)
        }
        else if (TextUtils.isEmpty(TokenPreference.getInstance().getAccessToken())) {
            view.setPresenter(ShareNavigation.RequireLogin)
        }
        else {
            val unknownError = FileUploadError.UNKNOWN
            var uri: Uri
            // Every path inside this block returns, so an intent with a schemed data Uri never
            // reaches the extras handling below; unrecognised schemes return without telling the
            // view.
            if (intent.data != null && intent.data!!.scheme != null) {
                uri = intent.data!!
                val scheme = uri.scheme ?: return
                if (scheme == "teamup-cmc-test" || scheme == "teamup-cmc") {
                    val accountString = uri.getQueryParameter("account")
                    val teamString = uri.getQueryParameter("team")
                    // Both parameters are needed and team must pass the numeric check; for team=12
                    // and account=x, the UserInfo row with team_index 12 and account x is looked
                    // up.
                    if (accountString != null && TextChecks.isNumeric(teamString)) {
                        val teamIndex = Integer.parseInt(teamString!!).toLong()
                        val database: SQLiteDatabase = DatabaseHelper.getDatabase().database
                        val cursor: Cursor? = try {
                            database.query(
                                false,
                                "UserInfo",
                                null,
                                "team_index = ? AND account = ?",
                                arrayOf(teamIndex.toString(), accountString),
                                null,
                                null,
                                null,
                                null
                            )
                        }
                        catch (e: IllegalStateException) {
                            e.printStackTrace()
                            null
                        }
                        catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            null
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }

                        // Only the first matching row is mapped; a failed query, a null cursor or
                        // an empty cursor all leave null, which leads to RequireLogin.
                        val createUserByAccount = if (cursor != null && cursor.moveToFirst()) {
                            UserInfoDbMapper.fromCursor(cursor)
                        }
                        else {
                            null
                        }

                        cursor?.close()

                        if (createUserByAccount == null) {
                            view.setPresenter(ShareNavigation.RequireLogin)
                        }
                        else {
                            val params = RoomUseCase.Params(createUserByAccount.teamId, createUserByAccount.userId)
                            val roomSupplier = RoomInfoCallable(getOrCreateRoom, params)
                            ObjectHelper.requireNonNull(roomSupplier, "maybeSupplier is null")
                            // The deferred supplier looks for an existing room; if it completes
                            // empty, switchIfEmpty creates one in the user's team with that user
                            // as the only member. Results are observed on the main thread.
                            disposables.add(
                                MaybeDefer(roomSupplier).switchIfEmpty(getOrCreateRoom.roomRepository.createRoom(params.teamIndex, listOf(params.userIndex)))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe(ShowProgressOnSubscribe(this))
                                        .subscribeBy(ShareAttachmentErrorHandler(this), RoomInfoObserver(this))
                            )
                        }
                    }
                    else {
                        view.setAttachment(unknownError)
                    }
                    // This scheme pair is fully handled above, so extras are never read for it.
                    return
                }
                else if (scheme == "teamup-hanmi-test" || scheme == "teamup-hanmi") {
                    // On the first link that finds the lock required, the lock is shown and this
                    // link is dropped, so it must be delivered again to be handled.
                    if (!alreadyPrompted && TeamUPApplication.shouldShowLock()) {
                        alreadyPrompted = true
                        view.setPresenter(ShareNavigation.ShowLock)
                        return
                    }
                    else {
                        val loginToken = uri.getQueryParameter("LOGIN_TOKEN")
                        val tempLoginToken = uri.getQueryParameter("TEMPORARY_LOGIN_TOKEN")
                        val requestedUri = Uri.decode(uri.getQueryParameter("loginRequestedUri"))
                        // All three parameters are required, and the decoded target must match the
                        // sign-in host's scheme and authority, ignoring case, before any token is
                        // placed in a URL.
                        if (loginToken == null || tempLoginToken == null || requestedUri == null || !isLoginHost(Uri.parse(requestedUri))) {
                            view.setAttachment(unknownError)
                        }
                        else {
                            // Both tokens are appended as query parameters to the requested page,
                            // after any query it already has, and the result is opened in the
                            // browser.
                            val uriBuilder = Uri.parse(requestedUri).buildUpon()
                            uriBuilder.appendQueryParameter("LOGIN_TOKEN", loginToken)
                            uriBuilder.appendQueryParameter("TEMPORARY_LOGIN_TOKEN", tempLoginToken)
                            view.setPresenter(ShareNavigation.OpenBrowser(uriBuilder.build()))
                        }
                        return
                    }
                }
                else {
                    return
                }
            }
            val type = intent.getStringExtra("Type")
            if (type != null) {
                when (intent.getStringExtra("Type")) {
                    "Todo" -> view.setPresenter(ShareNavigation.OpenTodo(intent.getLongExtra("TodoIndex", 0)))
                    "Vote" -> view.setPresenter(ShareNavigation.OpenVote(intent.getLongExtra("VoteSeq", 0)))
                    "Note" -> view.setPresenter(ShareNavigation.OpenNote(intent.getLongExtra("NoteIndex", 0)))
                    "Schedule" ->
                        view.setPresenter(
                            ShareNavigation.OpenSchedule(
                                intent.getLongExtra("ScheduleSeq", 0),
                                intent.getSerializableExtra("ScheduleStartDate") as LocalDate
                            )
                        )
                    "Feed" ->
                        view.setPresenter(
                            ShareNavigation.OpenFeed(
                                intent.getLongExtra("focusedReply", -1),
                                intent.getLongExtra("focusedReplyParent", -1),
                                intent.getLongExtra("FeedSeq", -1)
                            )
                        )
                    "Message" -> view.setPresenter(ShareNavigation.OpenChat(intent.getParcelableExtra<RoomInfo>(RoomInfo::class.java.simpleName)!!))
                    else -> view.setAttachment(unknownError)
                }
            }
            else {
                val unsupportedFile = FileUploadError.UNSUPPORTED_FILE
                val action = intent.action
                val type2 = intent.type
                val chatContent = intent.getStringExtra("chat_content")
                // An action plus either chat content or a MIME type is needed; when chatContent is
                // null, type2 is therefore non-null, which the !! below relies on.
                if (action != null && (chatContent != null || type2 != null)) {
                    // Loading is switched on for every share path, including those that end in an
                    // error.
                    view.setLoading(true)
                    // Chat content takes precedence, so an intent carrying chat_content becomes a
                    // type 7 Share whatever its action or type.
                    if (chatContent != null) {
                        var file: String?
                        val emrButton = intent.getStringExtra("emr_button")
                        // emr_uri is URL-decoded as UTF-8; a missing value decodes to an empty
                        // title, and an encoding failure also leaves it empty.
                        try {
                            file = URLDecoder.decode(intent.getStringExtra("emr_uri") ?: "", "UTF-8")
                        }
                        catch (ignored: UnsupportedEncodingException) {
                            file = ""
                        }

                        val share = Share()
                        share.type = 7
                        share.fileUrl = chatContent
                        share.fileType = emrButton
                        share.fileTitle = file
                        view.setPresenter(ShareNavigation.OpenShare(share, currentTeamIndex()))
                    }
                    else if (action == "android.intent.action.SEND" && type2!!.startsWith("text/plain")) {
                        view.setPresenter(ShareNavigation.OpenShare(Share().apply {
                            this.type = 0
                            text = intent.getStringExtra("android.intent.extra.TEXT")
                        }, currentTeamIndex()))
                    }
                    else if (action == "android.intent.action.SEND") {
                        val extraStreamR = intent.getParcelableExtra<Uri?>("android.intent.extra.STREAM")
                        if (extraStreamR != null) {
                            view.onFileSelected(extraStreamR, type2!!)
                        }
                        else {
                            view.setAttachment(unsupportedFile)
                        }
                    }
                    else if (action == "android.intent.action.SEND_MULTIPLE") {
                        val extraStreamR = intent.getParcelableArrayListExtra<Uri?>("android.intent.extra.STREAM")
                        if (extraStreamR != null) {
                            view.onFilesSelected(extraStreamR)
                        }
                        else {
                            view.setAttachment(unsupportedFile)
                        }
                    }
                    else {
                        view.setAttachment(unsupportedFile)
                    }
                }
                else {
                    view.setAttachment(unknownError)
                }
            }
        }
    }

    /**
     * After disposal the composite disposes anything added to it at once, so a room lookup started
     * later is cancelled immediately.
     */
    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onPause() {
    }
}
