package com.peltavex.teamup.ui.todo.box.search

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.peltavex.teamup.databinding.ActivityTodoSearchBinding
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.OpenTodoDetailFunction
import unnamed.TodoAdapter
import unnamed.TodoSearchResultHandler
import unnamed.TodoSearchResultsObserver
import unnamed.TodoSearchScrollListener

/**
 * Searches the to-dos of a team (extra todoTabTeam, from TodoBoxActivity's menu) by a word; the
 * results page in as the list scrolls, and a result opens the to-do's detail.
 */
class TodoSearchActivity : BaseActivity() {

    lateinit var viewModel: TodoSearchViewModel
    lateinit var binding: ActivityTodoSearchBinding
    private val adapter = TodoAdapter { TodoSearchResultHandler(this).invoke(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the lateinit viewModel is set before any later
        // line uses it.
        AppComponent.get().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTodoSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Set again on every creation; with the extra missing the team is 0.
        viewModel.teamIndex = intent.getLongExtra("todoTabTeam", 0L)

        binding.todoSearchList.layoutManager = LinearLayoutManager(this)
        binding.todoSearchList.adapter = adapter
        binding.todoSearchList.addOnScrollListener(TodoSearchScrollListener(this))
        // Only the search action is consumed (true); any other action returns false so the default
        // handling still runs.
        binding.todoSearchEdit.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming first turns blank input into an empty keyword, which search ignores.
                search(view.text.toString().trim())
                true
            } else false
        }

        val results = TodoSearchResultsObserver(this)
        // The observers are built once and forwarded to, so each page and each picked seq goes
        // through the same helper instance.
        viewModel.page.observe(this, Observer { results.invoke(it) })
        val openDetail = OpenTodoDetailFunction(this)
        viewModel.selectedSeq.observe(this, Observer { openDetail.invoke(it) })
    }

    /** A new search: the list is emptied and its first page asked for. */
    private fun search(keyword: String) {
        // The adapter is emptied before the view model is asked, so the first page of the new
        // keyword is not appended to the previous results; the adapter also gets the keyword.
        if (keyword.isEmpty()) return
        adapter.keyword = keyword
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        viewModel.search(keyword)
    }

    fun getAdapter(): TodoAdapter = adapter

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        @JvmStatic
        fun obtainViewModel(activity: TodoSearchActivity): TodoSearchViewModel = activity.viewModel
    }
}
