/*
 * Composes a note and sends it. onCreate reads the NotePostArg, then builds the editor presenter,
 * the bottom bar and the file handler, and observes five view models: posting, restoring a source
 * note, attachments, and one each for the receiver and cc lines. For a PostRestore on first
 * creation, the restore view model loads the source note. The file, image and people pickers
 * report back through onActivityResult, which tells them apart by request code and hands the
 * result to the right handler or view model. send gathers the lines, files, reservation time and
 * editor content and hands them to the posting view model, either as a forward-style request or as
 * a post.
 */
package com.peltavex.teamup.ui.note.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.post.files.NotePostFileAndroidViewModel
import com.peltavex.teamup.ui.note.post.invite.NotePostInviteAndroidViewModel
import com.peltavex.teamup.ui.note.post.invite.cc.NotePostInviteCcAndroidViewModel
import com.peltavex.teamup.ui.note.post.invite.receiver.NotePostInviteReceiverAndroidViewModel
import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel
import com.peltavex.teamup.ui.select.user.SelectUserActivity
import io.reactivex.disposables.Disposable
import unnamed.ActivityPopupObservable
import unnamed.AlertDialogBuilder
import unnamed.AppComponent
import unnamed.BaseSentinel
import unnamed.CcNamesBinder
import unnamed.DateTimePickerDialog
import unnamed.EditorStyle
import unnamed.GetPostTags
import unnamed.HiltNoteBaseActivity
import unnamed.NoteReceiverInviteState
import unnamed.NoteCcInviteState
import unnamed.InvitedPeople
import unnamed.KeyedLabel
import unnamed.LoadError
import unnamed.NoteColor
import unnamed.NoteCloseAction
import unnamed.NotePostAction
import unnamed.NotePostBottomBar
import unnamed.NotePostCallback
import unnamed.NotePostError
import unnamed.NotePostEvent
import unnamed.NotePostFileHandler
import unnamed.NotePostHeightListener
import unnamed.NotePostRestoreData
import unnamed.NotePostResultConsumer
import unnamed.NotePostResultObserver
import unnamed.NotePostStateObserver
import unnamed.NotePostUseCases
import unnamed.NoteSaveConsumer
import unnamed.PostBottomListener
import unnamed.PostEditorListener
import unnamed.PostEditorPresenter
import unnamed.PostNoteConsumer
import unnamed.PostStyleState
import unnamed.ReceiverNamesObserver
import unnamed.ReservationTimeListener
import unnamed.TextSize
import unnamed.TodoEvent
import unnamed.ConfigurationChangeRunnable
import com.peltavex.teamup.data.model.ImageInfo
import com.peltavex.teamup.data.model.SelectedFile
import com.peltavex.teamup.ui.image.folder.ImageFolderActivity
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.ui.explorer.FileExploreLauncherActivity

/**
 * Writes a note to members of a team: its receivers and cc (picked with SelectUserActivity), title,
 * text, files and images picked on the device and an optional reserved send time. Opened with a NotePostArg under "post": a new note
 * (PostNew), or one made from a note (PostRestore: a reply, a reply to all, a forward, or the note
 * sent again), whose receivers, cc, title and text are restored first.
 */
class NotePostActivity : HiltNoteBaseActivity(), PostBottomListener, PostEditorListener {

    /**
     * Why a picked reservation time was refused.
     */
    enum class ReservationAlert(@StringRes val message: Int) {
        /**
         * Each constant carries the string resource that showAlert displays for it.
         */
        PastTime(R.string.note_reserve_past_time),
        TooFarAhead(R.string.note_reserve_too_far)
    }

    /** Hears the soft keyboard's height. */
    fun interface HeightListener {
        fun onHeightChanged(height: Int)
    }

    /**
     * All five view models resolve against this activity's store, so they survive rotation
     * together and are cleared together when the activity finishes.
     */
    private val viewModelDelegate = ViewModelLazy(
        NotePostAndroidViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory })
    val viewModel by viewModelDelegate

    private val restoreViewModelDelegate = ViewModelLazy(
        NotePostRestoreAndroidViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory })
    val restoreViewModel by restoreViewModelDelegate

    private val fileViewModelDelegate = ViewModelLazy(
        NotePostFileAndroidViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory })
    val fileViewModel by fileViewModelDelegate

    /**
     * The receiver and cc lines have separate view models of one base type, and onActivityResult
     * picks between them by request code.
     */
    val inviteReceiverViewModel by ViewModelLazy(
        NotePostInviteReceiverAndroidViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory })

    val inviteCcViewModel by ViewModelLazy(
        NotePostInviteCcAndroidViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory })

    /** Filled by the app's component before onCreate. */
    lateinit var getPostTags: GetPostTags

    /**
     * Set in onCreate from the "post" extra. Every send and every picker takes its team index from
     * it.
     */
    lateinit var post: NotePostArg
    lateinit var bottomBar: NotePostBottomBar
    lateinit var mEditorPresenter: PostEditorPresenter
    lateinit var fileHandler: NotePostFileHandler
    var receiverPresenter: NotePostRecipientNames? = null
    lateinit var ccHelper: NotePostRecipientNames
    /**
     * Reads bottomBar only when invoked, so it must not be called before onCreate has assigned
     * bottomBar.
     */
    val heightListener = HeightListener { bottomBar.onKeyboardHeightChanged(it) }

    /** The HTML the editor's web view holds, while a markup note is edited there. */
    private var htmlContent: String? = null
    /**
     * Kept so that onDestroy can dispose it and stop keyboard height updates.
     */
    private var keyboardSubscription: Disposable? = null

    /**
     * Keyed by view id. A null lookup result is stored but looked up again next time, because
     * getOrPut treats a null value as absent.
     */
    private val viewCache = HashMap<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_post)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.note)
        // The !! crashes at start if the extra is missing; createIntent writes it under the same
        // key.
        post = intent.getParcelableExtra("post")!!

        // Must be built before the bottom bar, which is given the presenter's edit text.
        mEditorPresenter = PostEditorPresenter(post.teamIndex, getPostTags, this, this)
        bottomBar = NotePostBottomBar(this, this, mEditorPresenter.mEditText)
        bottomBar.init()
        fileHandler = NotePostFileHandler(this)
        receiverPresenter = NotePostRecipientNames(this)
        ccHelper = NotePostRecipientNames(this)
        // Keyboard height changes are fed to NotePostHeightListener, and the subscription is kept
        // for disposal.
        keyboardSubscription = ActivityPopupObservable(this).subscribe(NotePostHeightListener<Int>(this))

        // A tap only asks the line's view model to invite. The picker itself is opened by the
        // companion's handleInviteState for an Invite state.
        findViewById<View>(R.id.receiverNames).setOnClickListener { inviteReceiverViewModel.invite() }
        findViewById<View>(R.id.ccNames).setOnClickListener { inviteCcViewModel.invite() }
        inviteReceiverViewModel.stateLiveData.observe(this, ReceiverNamesObserver(this))
        inviteReceiverViewModel.actionData.observe(this, NotePostResultObserver<NoteReceiverInviteState>(this))
        inviteCcViewModel.stateLiveData.observe(this, CcNamesBinder<Any?>(this))
        inviteCcViewModel.actionData.observe(this, NoteSaveConsumer<NoteCcInviteState>(this))
        viewModel.receiverActionData.observe(this, NotePostResultConsumer<NotePostAction>(this))
        viewModel.errorData.observe(this, Observer { showError(it) })
        // The time button shows as selected exactly while a reservation time is set.
        viewModel.noteReserveTime.observe(this, Observer { bottomBar.timePickerButton.isSelected = it != null })
        fileViewModel.actionData.observe(this, PostNoteConsumer<BaseSentinel>(this))
        fileViewModel.stateData.observe(this, Observer { fileHandler.show(it) })
        restoreViewModel.errorData.observe(this, Observer { showError(it) })
        restoreViewModel.event.observe(this, NotePostCallback(this))
        restoreViewModel.restoreData.observe(this, Observer<NotePostRestoreData> { NotePostStateObserver(this).accept(it) })

        val restore = post as? PostRestore
        // The load is skipped when a saved state exists, since the view models kept by the store
        // already hold the restored data. The kind turns the note index into the load mode.
        if (savedInstanceState == null && restore != null) {
            restoreViewModel.load(restore.kind.mode(restore.noteIndex), restore.noteIndex)
        }
    }

    override fun onDestroy() {
        keyboardSubscription?.dispose()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.actionbar_note_post_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes through NoteCloseAction, while Back calls handleCloseAction.
            android.R.id.home -> NoteCloseAction(this).invoke()
            R.id.action_note_send -> send()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onBackPressed() = handleCloseAction()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a result without data is ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) return
        // Files and images both attach by their paths through fileHandler. A missing list extra
        // leaves the attachments as they were.
        if (requestCode == REQUEST_FILES) {
            data.getParcelableArrayListExtra<SelectedFile>("multi_selected_files")?.let { files -> fileHandler.attach(files.map { it.path }) }
            return
        }
        if (requestCode == REQUEST_IMAGES) {
            // an edited image is sent in place of its original (its path)
            data.getParcelableArrayListExtra<ImageInfo>("SelectedImages")?.let { images -> fileHandler.attach(images.map { it.path }) }
            return
        }
        @Suppress("UNCHECKED_CAST")
        val picked = (data.getSerializableExtra("users") as? List<Long>) ?: return
        // Only the receiver and cc request codes reach a line, and any other code is dropped.
        val line: NotePostInviteAndroidViewModel<*, *> = when (requestCode) {
            REQUEST_RECEIVERS -> inviteReceiverViewModel
            REQUEST_CC -> inviteCcViewModel
            else -> return
        }
        // When the picker returns no team, the post's own team is used.
        line.onPicked(data.getLongExtra("team", post.teamIndex), picked)
    }

    /**
     * Looks a view up once and keeps it, as the synthetic view accessors do.
     */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    /**
     * Only finishes the activity; nothing written is kept here.
     */
    fun handleCloseAction() {
        finish()
    }

    /** The editor the keyboard height and configuration changes are handed to. */
    fun configurationHandler(): PostEditorPresenter = mEditorPresenter

    /** Shows the restored title; a note made from another keeps that note's title. */
    fun updateTitle(title: String, restoreMode: TodoEvent) {
        titleView().setText(title)
    }

    private fun titleView(): EditText = findViewById(R.id.noteTitleEdit)

    /** Sends the note as it is written: a new note, or a reply to (or forward of) the note it was made from. */
    private fun send() {
        // Every value is read at the moment of sending, from the view models and the title view.
        val teamIndex = post.teamIndex
        val users = inviteReceiverViewModel.inviteState.selection.selectableUsers.map(::label)
        val ccs = inviteCcViewModel.inviteState.selection.selectableUsers.map(::label)
        val files = fileViewModel.state
        val reserveTime = viewModel.noteReserveTime.value
        val restore = post as? PostRestore
        val content = contentResult()
        // A reply, reply-all or forward goes through requestForward with the source note's index,
        // while RESEND, like a new note, goes through requestPostNote.
        if (restore != null && restore.kind != PostRestore.Kind.RESEND) {
            viewModel.requestForward(teamIndex, content, emptyList(), titleView().text.toString(), users, ccs,
                files.cloudFiles, files.localFiles, reserveTime, restore.noteIndex, null)
        } else {
            // Example: a new note always gets Draft, even with a reservation time. A RESEND with a
            // time gets Scheduled with the source index, and without one it gets Immediate.
            val mode = when {
                restore == null -> NotePostUseCases.PostType.Draft
                reserveTime != null -> NotePostUseCases.PostType.Scheduled(restore.noteIndex)
                else -> NotePostUseCases.PostType.Immediate(restore.noteIndex)
            }
            viewModel.requestPostNote(teamIndex, content, emptyList(), titleView().text.toString(), users, ccs,
                files.cloudFiles, files.localFiles, reserveTime, mode, null)
        }
    }

    /** What the editor holds: its text with each tag as its marker (or the HTML of the web view), and the tags. */
    private fun contentResult(): PostEditorPresenter.ContentResult {
        val tags = mEditorPresenter.mEditorTagContainer
        // Once the web editor is initialized and htmlContent is non-null, that HTML is sent as is
        // with the flag true, and the tags are still taken from the container.
        htmlContent?.takeIf { mEditorPresenter.mEditorInitialized }?.let {
            return PostEditorPresenter.ContentResult(it, true, tags.tagUsers.toList(), tags.tagFeeds.toList())
        }
        val text = StringBuilder(mEditorPresenter.mEditText.text ?: "")
        // Spans are replaced from the last start to the first, so each replacement leaves the
        // earlier offsets in the builder valid. Example: tags at 2..5 and 10..14, where 10..14 is
        // replaced first and 2..5 still points at the same text.
        val spans = tags.tagSpanMap.keys.sortedByDescending { mEditorPresenter.mEditText.text!!.getSpanStart(it) }
        for (span in spans) {
            val editable = mEditorPresenter.mEditText.text!!
            val start = editable.getSpanStart(span)
            // A span no longer attached to the text has start -1 and is skipped.
            if (start >= 0) text.replace(start, editable.getSpanEnd(span), tags.tagSpanMap.getValue(span))
        }
        return PostEditorPresenter.ContentResult(text.toString(), false, tags.tagUsers.toList(), tags.tagFeeds.toList())
    }

    /**
     * Each picked user is sent as a KeyedLabel of its index and name.
     */
    private fun label(user: SimpleUserInfo) = KeyedLabel(user.userIndex, user.name)

    /**
     * The reservation picker; its listener refuses past times and times more than 180 days
     * ahead, and stores the accepted one in the view model.
     */
    private fun openReservationPicker() {
        val now = System.currentTimeMillis()
        // Passes now along with the stored reservation time, falling back to now when none is set.
        val dialog = DateTimePickerDialog.buildInstance(now, null, viewModel.noteReserveTime.value ?: now, null)
        dialog.setListener(ReservationTimeListener(dialog, this))
        dialog.show(supportFragmentManager, "reservation")
    }

    /**
     * The single confirm button has no listener, so it only closes the dialog.
     */
    fun showAlert(alert: ReservationAlert) {
        AlertDialogBuilder(this)
            .setMessage(alert.message)
            .setPositiveButton(R.string.dialog_confirm, null)
            .show()
    }

    /**
     * Because the when is used as an expression, it must cover every BaseSentinel case, so a new
     * case must be added here before the code compiles.
     */
    fun handleSentinel(sentinel: BaseSentinel) = when (sentinel) {
        BaseSentinel.EmptySentinel -> Unit
    }

    private fun showError(error: LoadError) {
        // The three NotePostError types each get their own message. A network error gets the
        // no-connection message, and anything else gets the generic one.
        val message = when (error) {
            is NotePostError.EmptyReceivers -> R.string.note_error_no_receivers
            is NotePostError.EmptyTitle -> R.string.note_error_no_title
            is NotePostError.EmptyContent -> R.string.note_error_no_content
            LoadError.NetworkError -> R.string.network_no_connected_error
            else -> R.string.occur_error
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    // ---- the editor ----

    override fun onContentChanged(content: String) {
        // Each report replaces the kept HTML, which contentResult sends instead of the edit text
        // once the editor is initialized.
        htmlContent = content
    }

    override fun onStyleChanged(style: EditorStyle) = Unit

    override fun onStartWebViewEdit() {
        // Starting web view editing makes htmlContent non-null, so contentResult takes the web
        // view path from then on, even before any content is reported.
        htmlContent = ""
    }

    // ---- the bottom bar ----

    override fun onTimePickerButtonClicked() = openReservationPicker()
    /**
     * Style and close both toggle the same style board.
     */
    override fun onBottomStyleClicked() = bottomBar.toggleVisibility(findViewById(R.id.postBottomStyleBoard))
    override fun onCloseClicked() = bottomBar.toggleVisibility(findViewById(R.id.postBottomStyleBoard))
    override fun onFontSizePopupToggled() = bottomBar.toggleVisibility(findViewById(R.id.postTextSizePopup))
    override fun onFontColorPopupToggled() = bottomBar.toggleVisibility(findViewById(R.id.postTextColorPopup))
    /**
     * The picked images come back to onActivityResult under REQUEST_IMAGES, and the files below
     * under REQUEST_FILES.
     */
    override fun onImageAttachClicked() = startActivityForResult(Intent(this, ImageFolderActivity::class.java), REQUEST_IMAGES)
    override fun onVideoAttachClicked() = Unit
    override fun onFileAttachClicked() =
        startActivityForResult(FileExploreLauncherActivity.makeMultiSelectExploreIntent(this), REQUEST_FILES)
    override fun onVoteNoChangeRemainClicked() = Unit
    override fun onVoteNoChangeRemoveClicked() = Unit
    override fun onVoteClicked() = Unit
    override fun onFontBoldClicked() = Unit
    override fun onFontUnderlineClicked() = Unit
    override fun onFontStrikeThroughClicked() = Unit
    override fun onRemoveStyleClicked() = Unit
    override fun onTextSizeSelected(size: TextSize) = Unit
    override fun onTextColorSelected(color: NoteColor) = Unit
    override fun onStyleChanged(state: PostStyleState) = Unit
    override fun onBottomBoardsChanged(styleBoardShown: Boolean, colorPopupShown: Boolean, sizePopupShown: Boolean) = Unit

    companion object {
        /**
         * onActivityResult tells pickers apart by these request codes, so each must differ from
         * the others.
         */
        const val REQUEST_RECEIVERS = 1601
        const val REQUEST_CC = 1602
        const val REQUEST_FILES = 1603
        const val REQUEST_IMAGES = 1604

        @JvmStatic
        fun createIntent(context: Context, post: NotePostArg): Intent =
            Intent(context, NotePostActivity::class.java).putExtra("post", post)

        @JvmStatic
        fun bottomBarOf(activity: NotePostActivity): NotePostBottomBar = activity.bottomBar

        /**
         * A posted note closes the screen.
         */
        @JvmStatic
        fun handleAction(activity: NotePostActivity, action: NotePostAction) {
            // Only a Posted action is handled, and it closes the screen.
            when (action) {
                is NotePostAction.Posted -> activity.finish()
            }
        }

        /** Opens the people picker for the receivers. */
        @JvmStatic
        fun handleInviteState(activity: NotePostActivity, state: NoteReceiverInviteState) = when (state) {
            is NoteReceiverInviteState.Invite -> openPicker(activity, state.invitedPeople, "note_receiver", REQUEST_RECEIVERS)
        }

        /** Opens the people picker for the cc. */
        @JvmStatic
        fun handleInviteState(activity: NotePostActivity, state: NoteCcInviteState) = when (state) {
            is NoteCcInviteState.Invite -> openPicker(activity, state.invitedPeople, "note_cc", REQUEST_CC)
        }

        /** The people picker of the note's team, its selection (under key) holding the users already on the line. */
        private fun openPicker(activity: NotePostActivity, people: InvitedPeople, key: String, requestCode: Int) {
            AppComponent.get().selectionCache.let {
                // The cached selection under this key is dropped first, so the picker starts from
                // the line's current users and not from an earlier pick.
                it.remove(key)
                it.getOrCreate(key, people.users)
            }
            // The picker receives the key so it can read that selection, and its result returns to
            // onActivityResult with requestCode.
            activity.startActivityForResult(SelectUserActivity.createIntent(activity, 0, activity.post.teamIndex, key), requestCode)
        }

        /** The restore's events: the restored note is ready to edit, or it could not be loaded. */
        @JvmStatic
        fun applyEvent(activity: NotePostActivity, event: NotePostEvent) = when (event) {
            // The result of requestFocus is discarded so that both branches yield Unit.
            NotePostEvent.LaunchEditPage -> activity.mEditorPresenter.mEditText.requestFocus().let { }
            // A restore that fails closes the screen.
            NotePostEvent.RestoreError -> activity.finish()
        }
    }
}

/** Writes the names on a line of a note being written (its receivers or its cc). */
class NotePostRecipientNames(val activity: NotePostActivity) {
    /**
     * Names are joined with a comma and a space, and an empty list gives an empty string.
     */
    fun formatReceivers(users: List<SimpleUserInfo>): String = users.joinToString(", ") { it.name }

    /**
     * Cc names use exactly the same format as the receivers.
     */
    fun joinCcNames(users: List<SimpleUserInfo>): String = formatReceivers(users)
}
