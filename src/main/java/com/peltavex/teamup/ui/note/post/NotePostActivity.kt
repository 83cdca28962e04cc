package com.peltavex.teamup.ui.note.post

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.post.files.NotePostFileAndroidViewModel
import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel
import unnamed.AlertDialogBuilder
import unnamed.BaseSentinel
import unnamed.DateTimePickerDialog
import unnamed.HiltNoteBaseActivity
import unnamed.LoadError
import unnamed.NotePostAction
import unnamed.NotePostBottomBar
import unnamed.NotePostError
import unnamed.NotePostResultConsumer
import unnamed.ReservationTimeListener

/**
 * Writes a note to members of a team: receivers, cc, title, text, files, a vote and an optional
 * reserved send time. Opened with a PostNew under "post".
 */
class NotePostActivity : HiltNoteBaseActivity() {

    /**
     * Why a picked reservation time was refused.
     */
    enum class ReservationAlert(@StringRes val message: Int) {
        PastTime(R.string.note_reserve_past_time),
        TooFarAhead(R.string.note_reserve_too_far)
    }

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

    lateinit var post: PostNew
    lateinit var bottomBar: NotePostBottomBar

    private val viewCache = HashMap<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_post)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.note)
        post = intent.getParcelableExtra("post")!!

        findViewById<View>(R.id.openTimePickerView).setOnClickListener { openReservationPicker() }
        viewModel.receiverActionData.observe(this, NotePostResultConsumer<NotePostAction>(this))
        viewModel.errorData.observe(this, Observer { showError(it) })
        restoreViewModel.errorData.observe(this, Observer { showError(it) })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleCloseAction()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() = handleCloseAction()

    /**
     * Looks a view up once and keeps it, as the synthetic view accessors do.
     */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    fun handleCloseAction() {
        finish()
    }

    /**
     * The reservation picker; its listener refuses past times and times more than 180 days
     * ahead, and stores the accepted one in the view model.
     */
    private fun openReservationPicker() {
        val now = System.currentTimeMillis()
        val dialog = DateTimePickerDialog.buildInstance(now, null, viewModel.noteReserveTime.value ?: now, null)
        dialog.setListener(ReservationTimeListener(dialog, this))
        dialog.show(supportFragmentManager, "reservation")
    }

    fun showAlert(alert: ReservationAlert) {
        AlertDialogBuilder(this)
            .setMessage(alert.message)
            .setPositiveButton(R.string.dialog_confirm, null)
            .show()
    }

    fun handleSentinel(sentinel: BaseSentinel) = when (sentinel) {
        BaseSentinel.EmptySentinel -> Unit
    }

    private fun showError(error: LoadError) {
        val message = when (error) {
            is NotePostError.EmptyReceivers -> R.string.note_error_no_receivers
            is NotePostError.EmptyTitle -> R.string.note_error_no_title
            is NotePostError.EmptyContent -> R.string.note_error_no_content
            LoadError.NetworkError -> R.string.network_no_connected_error
            else -> R.string.occur_error
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, post: PostNew): Intent =
            Intent(context, NotePostActivity::class.java).putExtra("post", post)

        @JvmStatic
        fun bottomBarOf(activity: NotePostActivity): NotePostBottomBar = activity.bottomBar

        /**
         * A posted note closes the screen.
         */
        @JvmStatic
        fun handleAction(activity: NotePostActivity, action: NotePostAction) {
            when (action) {
                is NotePostAction.Posted -> activity.finish()
            }
        }
    }
}
