/*
 * Displays a single note and routes the user's actions on it. onCreate reads the NoteDetailArg
 * from the intent, builds the presenter, the view and the file list helpers, and subscribes to the
 * view model's LiveData streams for data, menu visibility, errors, events and actions. The
 * companion's updateDetail fills the screen from a NoteDetailData: the body, the people lines, the
 * read count, the date and the files. Delete, retrieve and refresh requests go to the view model.
 * Reply, reply-all, forward and resend open NotePostActivity with a PostRestore built from this
 * note's index and its team.
 */
package com.peltavex.teamup.ui.note.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.post.NotePostActivity
import com.peltavex.teamup.ui.note.post.PostRestore
import com.peltavex.teamup.ui.profile.UserProfileActivity
import unnamed.BaseNoteListActivity
import unnamed.BoxWithFlags
import unnamed.ChatAction
import unnamed.NoteDetailRefreshAction
import unnamed.StringFilterLambda
import unnamed.PeopleNavigator
import unnamed.CancelNoteNotificationTask
import unnamed.ContentFormat
import unnamed.FileListViewHolderFactory
import unnamed.LoadError
import unnamed.NoteDetailCallback
import unnamed.NoteDetailData
import unnamed.NoteDetailPresenter
import unnamed.NoteDetailView
import unnamed.NoteIndexStore
import unnamed.NoteMenuObserver
import unnamed.VoteMapper
import unnamed.UrlRouter
import java.util.Date

/**
 * Shows one note: its text (plain or markup), read count, date and files, with the menu of what
 * the user may do with it. Opened with a NoteDetailArg under "noteDetailArg".
 */
class NoteDetailActivity : BaseNoteListActivity(), NoteDetailPresenter.NoteDetailListener,
    NoteDetailView.NoteDetailListener, FileListViewHolderFactory.FileActionListener {

    /**
     * Resolved lazily against this activity's ViewModelStore, so the same instance is returned
     * after a configuration change and is cleared only when the activity finishes for good.
     */
    private val viewModelDelegate = ViewModelLazy(
        NoteDetailAndroidViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory })
    val viewModel by viewModelDelegate

    /**
     * Set in onCreate from the intent, and reading it earlier throws
     * UninitializedPropertyAccessException. The receiver and cc taps use its noteIndex, not the
     * loaded data.
     */
    lateinit var noteDetailArgs: NoteDetailArg
    lateinit var notePreferences: NoteIndexStore
    /**
     * Null until onCreateOptionsMenu runs, so anything that touches menu items must allow for the
     * menu not existing yet.
     */
    var menu: Menu? = null

    lateinit var detailPresenter: NoteDetailPresenter
    lateinit var detailView: NoteDetailView
    lateinit var fileListFactory: FileListViewHolderFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_detail)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.note)

        // The !! makes a missing extra crash at start rather than later. createIntent writes the
        // extra under this same key.
        noteDetailArgs = intent.getParcelableExtra("noteDetailArg")!!
        notePreferences = NoteIndexStore(this)
        detailPresenter = NoteDetailPresenter(this, this, VoteMapper())
        detailView = NoteDetailView(this, this)
        fileListFactory = FileListViewHolderFactory(this, this)

        // Each observer is bound to this activity's lifecycle. After recreation, LiveData delivers
        // the latest value to it again.
        viewModel.dataData.observe(this, NoteDetailCallback(this))
        viewModel.menuVisibilityData.observe(this, NoteMenuObserver(this))
        viewModel.errorData.observe(this, Observer { showLoadError(it) })
        // Only ChatAction.Refresh reloads the note; every other event is ignored here.
        viewModel.eventData.observe(this, Observer { if (it == ChatAction.Refresh) viewModel.loadDetail(true) })
        // links in a markup note open in their app
        detailPresenter.getMarkupContent().webViewClient = NoteDetailPresenter.UrlLoadClient(StringFilterLambda(detailPresenter))
        // Both a deleted note and a missing one close the screen; FileAttach and Discard are
        // ignored by this observer.
        viewModel.actionData.observe(this, Observer {
            when (it) {
                is NoteDetailAction.NoteDeleted, is NoteDetailAction.NoteNotFound -> finish()
                else -> Unit
            }
        })
        // the sender's profile; the receivers and the cc, with who has read the note
        findViewById<View>(R.id.noteDetailSender).setOnClickListener {
            // The profile is opened for the sender within the note's team, both read from the
            // currently loaded note detail.
            viewModel.data.noteDetail.let { UserProfileActivity.start(this, it.teamIndex, it.sentUser.userIndex) }
        }
        findViewById<View>(R.id.noteDetailReceivers).setOnClickListener {
            // The final argument chooses the list: 0 for receivers here and 1 for cc below, both
            // for the note index from the intent.
            PeopleNavigator().openNoteReceivePeople(this, noteDetailArgs.noteIndex, 0)
        }
        findViewById<View>(R.id.noteDetailCc).setOnClickListener {
            PeopleNavigator().openNoteReceivePeople(this, noteDetailArgs.noteIndex, 1)
        }
    }

    /**
     * The cancel is posted rather than run inline, so it runs after the current main-thread
     * message. It repeats on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        // The notification of the note now shown is dismissed.
        Handler(Looper.getMainLooper()).post(CancelNoteNotificationTask(this))
    }

    override fun onDestroy() {
        // Called before super.onDestroy, while the activity and its views still exist.
        detailPresenter.destroyMarkupView()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.actionbar_note_detail_menu, menu)
        // The menu is kept so later visibility changes can reach its items, and the current
        // visibility is applied right after.
        this.menu = menu
        // the note may have loaded before the menu was made
        viewModel.menuVisibilityData.value?.let { NoteMenuObserver<BoxWithFlags>(this).onChanged(it) }
        return true
    }

    /**
     * Delete and cancel both lead to onDelete. The handled ids return true, and any other id is
     * passed to the base class, which decides.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_note_delete, R.id.action_note_cancel -> onDelete()
            R.id.action_note_retrieve -> viewModel.retrieveNote()
            R.id.action_note_reply -> openPost(PostRestore.Kind.REPLY)
            R.id.action_note_reply_all -> openPost(PostRestore.Kind.REPLY_ALL)
            R.id.action_note_forward -> openPost(PostRestore.Kind.FORWARD)
            R.id.action_note_resend -> openPost(PostRestore.Kind.RESEND)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** The post screen, starting from this note. */
    private fun openPost(kind: PostRestore.Kind) = startActivity(NotePostActivity.createIntent(this,
        PostRestore(noteDetailArgs.noteIndex, viewModel.data.noteDetail.teamIndex, kind)))

    /**
     * A network error gets the no-connection message; every other LoadError shares the generic
     * one.
     */
    fun showLoadError(error: LoadError) {
        val message = when (error) {
            LoadError.NetworkError -> R.string.network_no_connected_error
            else -> R.string.occur_error
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /** A tagged colleague opens their profile, a tagged post the post, any other link the app that views it. */
    override fun shouldOpenUrl(url: String): Boolean = UrlRouter(viewModel.data.noteDetail.teamIndex, this).route(url)

    /**
     * A retry and a cast vote both fire the same refresh action on the view model.
     */
    override fun onRetry() = NoteDetailRefreshAction(viewModel).invoke()

    override fun onVoteCast(voteId: Long) = NoteDetailRefreshAction(viewModel).invoke()

    override fun onShareClicked() = Unit

    override fun showVoteDetail(voteSeq: Long) = startActivity(com.peltavex.teamup.ui.vote.detail.VoteDetailActivity.createIntent(this, voteSeq))

    override fun onEdit() = Unit

    override fun onDelete() = viewModel.deleteNote()

    override fun onFileClick(file: FileInfo) = Unit

    /**
     * The file is handed to the view model with false as the second argument.
     */
    override fun onFileMoreClick(file: FileInfo) = viewModel.uploadToMyStorageActually(file, false)

    /**
     * A long press behaves exactly like the file's more button.
     */
    override fun onFileLongClick(file: FileInfo) = onFileMoreClick(file)

    companion object {
        // Pairs with the key read in onCreate, and the extra is written as a Parcelable, which
        // every NoteDetailArg is.
        @JvmStatic
        fun createIntent(context: Context, arg: NoteDetailArg): Intent =
            Intent(context, NoteDetailActivity::class.java).putExtra("noteDetailArg", arg)

        /**
         * Shows the loaded note: plain text or the markup view, read count, send date and files.
         */
        @JvmStatic
        fun updateDetail(activity: NoteDetailActivity, data: NoteDetailData) = with(activity) {
            val detail = data.noteDetail
            supportActionBar?.title = detail.title
            val normal = detailPresenter.getNormalContent()
            val markup = detailPresenter.getMarkupContent()
            // Only ContentFormat.NORMAL shows as plain text; every other format loads as HTML into
            // the markup view, so exactly one of the two views is visible.
            if (detail.contentType == ContentFormat.NORMAL) {
                normal.visibility = View.VISIBLE
                normal.text = detail.content
                markup.visibility = View.GONE
            } else {
                normal.visibility = View.GONE
                markup.visibility = View.VISIBLE
                // With a null base URL, relative links in the HTML have no page to resolve
                // against, and link taps go through the UrlLoadClient set in onCreate.
                markup.loadDataWithBaseURL(null, detail.content, "text/html", "utf-8", null)
            }
            detailView.content = detail.content
            findViewById<TextView>(R.id.noteDetailSender).text = detail.sentUser.name
            findViewById<TextView>(R.id.noteDetailReceivers).text = detailPresenter.joinUserNames(data.getFollowingUsers())
            findViewById<TextView>(R.id.noteDetailCc).text = detailPresenter.joinUserNames(data.getFollowerUsers())
            // The cc row is hidden when the note has no cc users, even though its text was set
            // just above.
            findViewById<View>(R.id.noteDetailCcRow).visibility = if (detail.ccUsers.isEmpty()) View.GONE else View.VISIBLE
            // the receivers who have read it (their read time is set)
            val readCount = detail.receivedUsers.count { it.created > 0 }
            // Example: 5 receivers, 3 of them with created above 0, shows 3/5. A note with no
            // receivers shows 0/0.
            detailView.getReadCountView().text = "$readCount/${detail.receivedUsers.size}"
            // The note's created value is read as epoch milliseconds.
            detailView.getStatusView().text = detailView.dateFormat.format(Date(detail.created))

            val fileList = fileListFactory.fileList
            val adapter = FileListViewHolderFactory.FileListAdapter(
                detail.files, fileListFactory.highlight, ::onFileClick, ::onFileMoreClick)
            fileList.adapter = adapter
            // removeAllViews drops the rows of any earlier load, so calling updateDetail again
            // does not duplicate files.
            fileList.removeAllViews()
            // Rows are built by hand: for each position a holder is created and bound, and its
            // item view is added straight to fileList, so every file is laid out at once.
            for (position in 0 until adapter.itemCount) {
                val holder = adapter.createViewHolder(fileList, adapter.getItemViewType(position))
                adapter.bindViewHolder(holder, position)
                fileList.addView(holder.itemView)
            }
            // Hidden when the note has no files, in which case the loop above added nothing.
            fileList.visibility = if (detail.files.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
