package com.peltavex.teamup.ui.todo.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.peltavex.teamup.databinding.ActivityTodoDetailBinding
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogActivity
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.DialogMessage
import unnamed.PeopleNavigator
import unnamed.TodoDeleteClickListener
import unnamed.TodoDetailConsumer
import unnamed.TodoDetailDismissListener
import unnamed.TodoDetailRenderer
import unnamed.TodoViewDetail
import unnamed.TodoStatus

/**
 * One todo (extra todo_seq): its writer, title, status, deadline, assignees and description. Its
 * change log opens from here; its writer can delete it.
 */
class TodoDetailActivity : BaseActivity() {

    /** Filled by the app's component before onCreate. */
    lateinit var viewModel: TodoDetailAndroidViewModel
    lateinit var binding: ActivityTodoDetailBinding
    val showPeople = PeopleNavigator()

    /**
     * The same object as viewModel under another name.
     */
    val model: TodoDetailAndroidViewModel get() = viewModel

    /** The loaded todo's team (teamIndex). */
    val todoInfo: TodoDetailAndroidViewModel get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the lateinit viewModel is set before any line below reads
        // it.
        AppComponent.get().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTodoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.todo)

        binding.todoChangeLog.setOnClickListener {
            startActivity(
                Intent(this, TodoChangeLogActivity::class.java)
                    .putExtra("todoTabTeam", viewModel.teamIndex)
                    .putExtra("todoSeq", viewModel.todoId)
            )
        }
        // The click deletes nothing: it posts DeleteTodoMessage, whose case asks for confirmation
        // first.
        binding.todoDelete.setOnClickListener { viewModel.actionData.value = DialogMessage.DeleteTodoMessage }
        binding.statusEdit.setOnClickListener { showStatusChoice() }

        viewModel.detail.observe(this, TodoDetailRenderer<TodoViewDetail>(this))
        // Both observers get every detail value, so the delete button is shown for the writer and
        // hidden for anyone else on each load.
        viewModel.detail.observe(this, Observer {
            binding.todoDelete.visibility = if (it.isWriter) android.view.View.VISIBLE else android.view.View.GONE
        })
        viewModel.actionData.observe(this, TodoDetailConsumer(this))
    }

    override fun onResume() {
        super.onResume()
        viewModel.load()
    }

    /** The status row: the statuses to choose from; the one chosen is saved. */
    private fun showStatusChoice() {
        val current = viewModel.todo?.let { TodoStatus.valueOf(it.todoType) } ?: return
        val names = arrayOf(getString(R.string.plan), getString(R.string.progress), getString(R.string.done), getString(R.string.hold))
        AlertDialog.Builder(this)
            .setSingleChoiceItems(names, current.ordinal) { dialog, which ->
                dialog.dismiss()
                // Picking the current status again only closes the dialog, and nothing is sent.
                if (which != current.ordinal) viewModel.changeStatus(TodoStatus.values()[which])
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val EXTRA_TODO_SEQ = "todo_seq"

        @JvmStatic
        fun createIntent(context: Context, todoId: Long): Intent =
            Intent(context, TodoDetailActivity::class.java).putExtra(EXTRA_TODO_SEQ, todoId)

        /** Shows what the view model answered: a question, a notice, or the end of the screen. */
        internal fun handleDialogMessage(activity: TodoDetailActivity, message: DialogMessage) {
            when (message) {
                DialogMessage.DeleteTodoMessage ->
                    AlertDialog.Builder(activity)
                        .setMessage(message.messageRes)
                        .setPositiveButton(R.string.dialog_yes) { _, _ ->
                            TodoDeleteClickListener(activity).onClick(activity.binding.todoDelete)
                        }
                        .setNegativeButton(R.string.dialog_no, null)
                        .setOnDismissListener(TodoDetailDismissListener(activity))
                        .show()
                // Finishing on dismiss closes the screen whether the notice is confirmed or
                // dismissed another way.
                DialogMessage.DeletedTodoMessage ->
                    AlertDialog.Builder(activity)
                        .setMessage(message.messageRes)
                        .setPositiveButton(R.string.dialog_confirm, null)
                        .setOnDismissListener { activity.finish() }
                        .show()
                DialogMessage.TodoUserPermissionMessage ->
                    AlertDialog.Builder(activity)
                        .setMessage(message.messageRes)
                        .setPositiveButton(R.string.dialog_confirm, null)
                        .show()
                DialogMessage.DeleteCompletedMessage -> {
                    Toast.makeText(activity, message.messageRes, Toast.LENGTH_SHORT).show()
                    activity.setResult(RESULT_OK)
                    activity.finish()
                }
                // The message's resource becomes the title here, with a general failure text as
                // the body.
                DialogMessage.ErrorDialogTitleMessage ->
                    AlertDialog.Builder(activity)
                        .setTitle(message.messageRes)
                        .setMessage(R.string.temporarily_fail_to_request)
                        .setPositiveButton(R.string.dialog_confirm, null)
                        .show()
            }
        }
    }
}
