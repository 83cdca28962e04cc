package com.peltavex.teamup.ui.todo.changelog

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.peltavex.teamup.databinding.ActivityTodoChangeLogBinding
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.profile.UserProfileActivity
import com.peltavex.teamup.ui.todo.data.ChangeLogViewType
import unnamed.DialogTypeHandler
import unnamed.DiffEvent
import unnamed.HiltBaseActivity
import unnamed.Navigation
import unnamed.SendChangeLogClickListener
import unnamed.TextSpec
import unnamed.TodoChangeLogActionHandler
import unnamed.TodoChangeLogClickListener
import unnamed.TodoChangeLogHandler
import unnamed.TodoChangeLogScrollListener
import unnamed.TodoChangeLogViewModelFactory
import unnamed.TodoChangelogAdapter

/**
 * The change log of one todo (extras todoTabTeam and todoSeq): its entries, oldest on top and
 * older pages loaded on scrolling up, and a comment field that posts a manual entry. The writer's
 * own comments can be edited (TodoModifyChangeLogActivity) or deleted.
 */
class TodoChangeLogActivity : HiltBaseActivity() {

    /** Filled by the app's component (TodoChangeLogComponent) before onCreate. */
    lateinit var viewModelFactory: TodoChangeLogViewModelFactory

    /**
     * Lazy, so the factory is built on first use, after injection has set viewModelFactory. The
     * intent extras become the handle's defaults, and ViewModelProvider keeps one instance across
     * configuration changes, calling create only when none exists yet.
     */
    val viewModel: TodoChangeLogViewModel by lazy {
        val factory = object : AbstractSavedStateViewModelFactory(this, intent.extras) {
            // Class.cast throws ClassCastException if viewModelFactory.create returns a different
            // class than the one requested.
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                modelClass.cast(viewModelFactory.create(handle))!!
        }
        ViewModelProvider(this, factory).get(TodoChangeLogViewModel::class.java)
    }

    lateinit var binding: ActivityTodoChangeLogBinding

    /**
     * The callbacks get list positions and read viewModel only when clicked. getOrNull ignores a
     * position that no longer has an entry, and the more button becomes Navigation.Forward for the
     * actionEvent observer.
     */
    val adapter = TodoChangelogAdapter(
        onUserProfileClick = { index ->
            val log = viewModel.logList.getOrNull(index)
            if (log != null) UserProfileActivity.start(this, viewModel.teamIndex, log.user.seq)
        },
        onMoreButtonClick = { index -> viewModel.actionEvent.setValue(Navigation.Forward(index)) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTodoChangeLogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.todo_changelog_screen)

        binding.todoChangelogRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.todoChangelogRecyclerview.adapter = adapter
        binding.todoChangelogRecyclerview.addOnScrollListener(TodoChangeLogScrollListener(this))
        binding.todoChangelogEdit.doAfterTextChanged { viewModel.manualComment.value = it?.toString() }
        binding.todoChangelogSend.setOnClickListener(SendChangeLogClickListener(this))

        // Each handler is built once per onCreate and reused for every value its LiveData emits.
        val onLogs = TodoChangeLogHandler(this)
        viewModel.newLogList.observe(this, Observer { onLogs(it) })
        viewModel.manualComment.observe(this, Observer {
            // The equality check breaks a loop: setText would fire doAfterTextChanged, set
            // manualComment again and come back here, and it would also reset the cursor on every
            // keystroke.
            if (binding.todoChangelogEdit.text.toString() != it) binding.todoChangelogEdit.setText(it)
        })
        val onEvent = TodoChangeLogActionHandler(this)
        viewModel.dialogEvent.observe(this, Observer { onEvent(it) })
        val onNavigation = DialogTypeHandler(this)
        viewModel.actionEvent.observe(this, Observer { onNavigation(it) })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results of the edit screen that carry data are handled.
        if (requestCode != REQUEST_MODIFY || resultCode != RESULT_OK || data == null) return
        val changeLogSeq = data.getLongExtra("todoChangeSeq", -1L)
        val comment = data.getStringExtra("todoChangedComment") ?: return
        // The entry is found by changeLogSeq rather than by position; an unknown seq leaves
        // everything as it is.
        val index = viewModel.logList.indexOfFirst { it.changeLogSeq == changeLogSeq }
        if (index < 0) return
        // The same index is used for logList and adapter.items, so the two lists must keep the
        // same order. The new contents map holds only the MANUAL line, and the row goes through
        // dialogEvent so the ItemChanged branch of handleAction swaps it in.
        viewModel.logList[index].detailManual = comment
        val item = adapter.items[index].copy(
            contents = mapOf(ChangeLogViewType.MANUAL to
                TextSpec.FormattedTextSpec(ChangeLogViewType.MANUAL.resId, comment))
        )
        viewModel.dialogEvent.setValue(DiffEvent.ItemChanged(changeLogSeq to item))
    }

    companion object {
        /**
         * Shared by the startActivityForResult in handleAction and the check in onActivityResult.
         */
        const val REQUEST_MODIFY = 1

        @JvmStatic
        fun getViewModel(activity: TodoChangeLogActivity): TodoChangeLogViewModel = activity.viewModel

        /** Forward(i): the choices for the comment at i (edit, delete); Backward(i): confirm its deletion. */
        fun showDialogType(activity: TodoChangeLogActivity, dialogType: Navigation) {
            when (dialogType) {
                is Navigation.Forward -> {
                    // The order is part of the mapping: which 0 (edit) becomes code 1 and which 1
                    // (delete) code 2, while the confirmation below uses code 0, so the array and
                    // the codes must change together.
                    val choices = arrayOf(
                        activity.getString(R.string.todo_changelog_edit),
                        activity.getString(R.string.delete)
                    )
                    AlertDialog.Builder(activity)
                        .setItems(choices) { _, which ->
                            TodoChangeLogClickListener(if (which == 0) 1 else 2, activity, dialogType)
                                .onClick(activity.binding.todoChangelogRecyclerview)
                        }
                        .show()
                }
                is Navigation.Backward -> {
                    // Cancel has no listener and only closes the dialog; the deletion runs only on
                    // yes.
                    AlertDialog.Builder(activity)
                        .setMessage(R.string.todo_changelog_delete_confirm)
                        .setPositiveButton(R.string.dialog_yes) { _, _ ->
                            TodoChangeLogClickListener(0, activity, dialogType)
                                .onClick(activity.binding.todoChangelogRecyclerview)
                        }
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show()
                }
            }
        }

        /** Brings the list in line with what the view model did. */
        fun handleAction(activity: TodoChangeLogActivity, action: DiffEvent) {
            val adapter = activity.adapter
            when (action) {
                // The log was reset and is loaded again from its newest page.
                DiffEvent.NoChange -> {
                    // The whole list is replaced at once, so the entire adapter is redrawn.
                    adapter.items.clear()
                    adapter.notifyDataSetChanged()
                }
                // The entry at this position was deleted.
                is DiffEvent.StatusChanged -> {
                    // The position is checked against the adapter's current size, so a removal
                    // that arrives after the list was cleared is dropped.
                    if (action.status in adapter.items.indices) {
                        adapter.items.removeAt(action.status)
                        adapter.notifyItemRemoved(action.status)
                    }
                }
                // A load finished; position is the number of entries, so this shows the newest.
                is DiffEvent.PositionChanged ->
                    activity.binding.todoChangelogRecyclerview.scrollToPosition(maxOf(0, action.position - 1))
                is DiffEvent.DescriptionChanged ->
                    activity.startActivity(TodoTextDetailViewActivity.createIntent(activity, action.changedDesc))
                is DiffEvent.ManualItemChanged -> {
                    // The current comment is passed so the edit screen starts filled in; its
                    // answer returns to onActivityResult under REQUEST_MODIFY.
                    val item = action.modifyManualItem
                    val intent = Intent(activity, TodoModifyChangeLogActivity::class.java)
                        .putExtra("todoSeq", item.todoSeq)
                        .putExtra("todoChangeSeq", item.changeLogSeq)
                        .putExtra("todoChangedComment", item.detailManual)
                    @Suppress("DEPRECATION")
                    activity.startActivityForResult(intent, REQUEST_MODIFY)
                }
                is DiffEvent.ItemChanged -> {
                    val (changeLogSeq, item) = action.changedItem
                    // Looked up by changeLogSeq, so the row is found even if positions moved; only
                    // that row is redrawn.
                    val index = adapter.items.indexOfFirst { it.changeLogSeq == changeLogSeq }
                    if (index >= 0) {
                        adapter.items[index] = item
                        adapter.notifyItemChanged(index)
                    }
                }
                is DiffEvent.TimeChanged -> Unit
            }
        }
    }
}
