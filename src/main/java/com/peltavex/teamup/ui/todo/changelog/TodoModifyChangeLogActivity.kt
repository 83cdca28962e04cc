package com.peltavex.teamup.ui.todo.changelog

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.peltavex.teamup.data.todo.TodoManualChangeLogBody
import com.peltavex.teamup.rnc.R
import io.reactivex.disposables.CompositeDisposable
import unnamed.ChangeLogErrorPrinter
import unnamed.ChangeLogResultHandler
import unnamed.InjectableActivity
import unnamed.SchedulerProvider
import unnamed.TodoRepository

/**
 * Edits one's own comment in a todo's change log (extras todoSeq, todoChangeSeq and
 * todoChangedComment); on success it returns the change log's seq and the new comment.
 */
class TodoModifyChangeLogActivity : InjectableActivity() {

    /** Filled by the app's component (TodoModifyChangeLogInjector) before onCreate. */
    lateinit var todoRepository: TodoRepository

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todo_modify_change_log)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.todo_modify_changelog_screen)

        // A missing extra yields -1, which is passed on unchanged to the update request.
        val todoSeq = intent.getLongExtra("todoSeq", -1L)
        val changeLogSeq = intent.getLongExtra("todoChangeSeq", -1L)
        val edit = findViewById<EditText>(R.id.todoModifyChangelogEdit)
        // Only on first creation: after recreation the EditText restores what was typed, and
        // setting the extra again would overwrite it.
        if (savedInstanceState == null) edit.setText(intent.getStringExtra("todoChangedComment"))

        val onUpdated = ChangeLogResultHandler(this)
        findViewById<Button>(R.id.todoModifyChangelogSave).setOnClickListener {
            val comment = edit.text.toString()
            // Empty text sends nothing; text is not trimmed, so whitespace alone is still sent.
            if (comment.isEmpty()) return@setOnClickListener
            disposables.add(
                todoRepository.api.updateChangeLog(todoSeq, changeLogSeq, TodoManualChangeLogBody(comment))
                    .compose(SchedulerProvider.completableTransformer)
                    .subscribe({ onUpdated(changeLogSeq to comment) }, ChangeLogErrorPrinter)
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
