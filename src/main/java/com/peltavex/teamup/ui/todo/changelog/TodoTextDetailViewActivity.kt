/*
 * Shows the text carried under EXTRA_TEXT in a single TextView under a fixed title. createIntent
 * uses the same key, so intents built with it always match. Without the extra, getStringExtra
 * gives null and the view shows nothing.
 */
package com.peltavex.teamup.ui.todo.changelog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.peltavex.teamup.rnc.R
import unnamed.TodoDetailBaseActivity

/**
 * A to-do's text shown whole: the description a change log entry changed it to (its "show
 * contents" link), under "text".
 */
class TodoTextDetailViewActivity : TodoDetailBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todo_text_detail_view)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.description_modify)
        findViewById<TextView>(R.id.todoTextDetail).text = intent.getStringExtra(EXTRA_TEXT)
    }

    /**
     * Up only finishes this screen, returning to whatever started it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val EXTRA_TEXT = "text"

        @JvmStatic
        fun createIntent(context: Context, text: String): Intent =
            Intent(context, TodoTextDetailViewActivity::class.java).putExtra(EXTRA_TEXT, text)
    }
}
