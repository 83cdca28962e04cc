/*
 * Screen for writing a new to-do: the view model is bound first, the text fields write into its
 * LiveData, and dialogs set the status and the deadline. Observers registered at the end of
 * onCreate redraw the fields, pass each PostTodoEvent on, and hand state to
 * PostTodoFinishObserver. Assignees come back from the people picker as ids through
 * onActivityResult. That method looks them up and keeps a cancel function, so only the latest
 * lookup runs and onDestroy can stop it.
 */
package com.peltavex.teamup.ui.todo.post

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import com.peltavex.teamup.ui.select.user.SelectUserActivity
import unnamed.SchedulerProvider
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import com.peltavex.teamup.data.todo.TodoDataSource
import com.peltavex.teamup.databinding.ActivityPostTodoBinding
import com.peltavex.teamup.rnc.R
import java.util.Calendar
import kotlin.jvm.internal.Ref
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.DeadlineObserver
import unnamed.PostTodoBinder
import unnamed.PostTodoEvent
import unnamed.PostTodoFinishObserver
import unnamed.PriorityClickListener
import unnamed.TodoPostCallback
import unnamed.TodoStatus
import unnamed.TodoStatusObserver
import unnamed.TodoUsersObserver

/** Writes a new todo of the current team; it closes once the todo is created. */
class PostTodoActivity : BaseActivity() {

    /** Filled by the app's component (PostTodoBinder) before onCreate. */
    lateinit var viewModel: PostTodoAndroidViewModel
    lateinit var binding: ActivityPostTodoBinding
    private var cancelUsersLookup: (() -> Unit)? = null

    fun obtainViewModel(): PostTodoAndroidViewModel = viewModel

    /**
     * Binding runs before super.onCreate, so viewModel is set before any listener or observer
     * below uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (AppComponent.get() as PostTodoBinder).bindPostTodoActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPostTodoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.post_todo_screen)

        // Text is stored as typed; post() trims the title.
        binding.titleEdit.doAfterTextChanged { viewModel.title.value = it?.toString() }
        binding.descriptionEdit.doAfterTextChanged { viewModel.description.value = it?.toString() }
        binding.statusEdit.setOnClickListener { showStatusChoice() }
        binding.deadlineEdit.setOnClickListener { showDeadlinePicker() }
        binding.usersEdit.setOnClickListener {
            // The picker gets 0 and the to-do's team; its answer returns under REQUEST_USERS.
            startActivityForResult(SelectUserActivity.createIntent(this, 0, viewModel.teamIndex), REQUEST_USERS)
        }
        binding.postTodoSave.setOnClickListener { viewModel.post() }

        // priorityStatus, deadline and users start with values, so their observers draw them as
        // soon as the screen starts.
        viewModel.priorityStatus.observe(this, TodoStatusObserver<TodoStatus>(this))
        viewModel.deadline.observe(this, DeadlineObserver<Long>(this))
        viewModel.users.observe(this, TodoUsersObserver(this))
        viewModel.event.observe(this, TodoPostCallback(this))
        viewModel.state.observe(this, PostTodoFinishObserver(this))
    }

    /** The assignees picked in the people picker. */
    @Deprecated("the people picker answers through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other requests and cancelled picks are ignored.
        if (requestCode != REQUEST_USERS || resultCode != RESULT_OK) return
        // A missing extra, or one that is not a list, becomes an empty list of ids.
        @Suppress("UNCHECKED_CAST")
        val picked = data?.getSerializableExtra("users") as? List<Long> ?: emptyList()
        // An earlier lookup that is still running is disposed first, so its late answer cannot
        // overwrite this pick.
        cancelUsersLookup?.invoke()
        val lookup = AppComponent.get().teamUserRepository.getSimpleUserInfoList(viewModel.teamIndex, picked)
            .subscribeOn(SchedulerProvider.io)
            .observeOn(SchedulerProvider.main)
            .subscribe({ viewModel.users.value = it }, {
                // On failure the assignees keep their old value and a toast says the request
                // failed.
                it.printStackTrace()
                Toast.makeText(this, R.string.temporarily_fail_to_request, Toast.LENGTH_SHORT).show()
            })
        cancelUsersLookup = { lookup.dispose() }
    }

    override fun onDestroy() {
        // Stops a lookup still running so its answer no longer reaches the view model; set to null
        // so a second call does nothing.
        cancelUsersLookup?.invoke()
        cancelUsersLookup = null
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun handlePostResult(result: PostTodoEvent) {
        val message = when (result) {
            PostTodoEvent.EmptyTitle -> getString(R.string.post_todo_empty_title)
            PostTodoEvent.EmptyUsers -> getString(R.string.post_todo_empty_users)
            is PostTodoEvent.TooLongTitle -> getString(R.string.post_todo_too_long_title, result.maxLength)
            is PostTodoEvent.Refused -> (result.error as? TodoDataSource.TodoError.TodoUserMaxCount)
                ?.let { getString(R.string.post_todo_user_max_count, it.limitMember) }
                ?: getString(R.string.temporarily_fail_to_request)
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun showStatusChoice() {
        val current = viewModel.priorityStatus.value!!.ordinal
        // IntRef keeps the last row tapped for PriorityClickListener; the cancel button has no
        // listener, so cancelling leaves the status as it was.
        val selection = Ref.IntRef().apply { element = current }
        val names = arrayOf(
            getString(R.string.plan), getString(R.string.progress),
            getString(R.string.done), getString(R.string.hold)
        )
        AlertDialog.Builder(this)
            .setSingleChoiceItems(names, current) { _, which -> selection.element = which }
            .setPositiveButton(R.string.dialog_confirm, PriorityClickListener(this, current, selection))
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun showDeadlinePicker() {
        // The deadline is in epoch seconds, so it is multiplied by 1000 for the calendar.
        val calendar = Calendar.getInstance().apply { timeInMillis = viewModel.deadline.value!! * 1000 }
        // Confirming the date opens the time picker; only confirming the time writes the deadline.
        DatePickerDialog(this, { _, year, month, day ->
            calendar.set(year, month, day)
            TimePickerDialog(this, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                // Converted back to seconds. The old deadline's seconds remain, e.g. 10:15:42
                // changed to 14:30 becomes 14:30:42.
                viewModel.deadline.value = calendar.timeInMillis / 1000
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    companion object {
        /**
         * Lets onActivityResult tell the people picker's answer apart from any other result.
         */
        private const val REQUEST_USERS = 1
    }
}
