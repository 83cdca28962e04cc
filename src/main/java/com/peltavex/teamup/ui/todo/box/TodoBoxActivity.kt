package com.peltavex.teamup.ui.todo.box

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import com.peltavex.teamup.databinding.ActivityTodoBoxBinding
import com.peltavex.teamup.databinding.NotificationIconViewBinding
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.notification.NotiListActivity
import com.peltavex.teamup.ui.todo.box.search.TodoSearchActivity
import com.peltavex.teamup.ui.todo.box.sort.TodoOrderActivity
import unnamed.TodoBoxBaseActivity
import unnamed.OpenPostTodoClickListener
import unnamed.SchedulerProvider
import com.peltavex.teamup.ui.todo.box.ErrorLogger as TodoEventErrorHandler
import unnamed.TodoFilter
import unnamed.TodoModelConsumer
import unnamed.TodoPageChangeCallback
import unnamed.TodoSource
import unnamed.TodoTabAdapter
import unnamed.TodoTabConfigurator
import unnamed.nonNullObserve

class TodoBoxActivity : TodoBoxBaseActivity() {

    private val viewModel: TodoViewModel by viewModels()

    private lateinit var binding: ActivityTodoBoxBinding
    private lateinit var newsViewBinding : NotificationIconViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTodoBoxBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Establish Toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.todo_box)
        }

        // Initialize viewPager & tab layout
        binding.todoBoxViewPager.apply {
            adapter = TodoTabAdapter(this@TodoBoxActivity, viewModel.currentTeam)
            registerOnPageChangeCallback(
                TodoPageChangeCallback(this@TodoBoxActivity)
            )
        }
        val tabs = TodoFilter.values().map {
            when(it) {
                TodoFilter.ALL    -> getString(R.string.all)
                TodoFilter.PLAN   -> getString(R.string.plan)
                TodoFilter.PROGRESS -> getString(R.string.progress)
                TodoFilter.DONE   -> getString(R.string.done)
                TodoFilter.HOLD   -> getString(R.string.hold)
            }
        }
        TabLayoutMediator(binding.todoBoxTabLayout,
            binding.todoBoxViewPager,
            TodoTabConfigurator(tabs)
        )
            .attach()
        binding.createTodoButton
            .setOnClickListener(OpenPostTodoClickListener(this))

        // Set viewModels
        viewModel.refreshTodoList()
        val disposable = viewModel.eventSource.modelEvent
            .compose(SchedulerProvider.ioToMainThreadSchedulers())
            .subscribe(TodoModelConsumer(viewModel), TodoEventErrorHandler)
        viewModel.compositeDisposable.add(disposable)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_todo_group, menu)
        val newAlarmItem : MenuItem = menu.findItem(R.id.action_todo_noti)
        // Without an action view the method returns false, so the menu is not shown and
        // newsViewBinding stays unset.
        val actionView : View = newAlarmItem.actionView ?: return false
        newsViewBinding = NotificationIconViewBinding.bind(actionView)
        actionView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val notificationTeam = viewModel.currentTeam
                val intent = Intent(this@TodoBoxActivity, NotiListActivity::class.java).apply{
                    putExtra("notificationTeam", notificationTeam)
                    putExtra("mode", TodoSource.FROM_TODO)
                }
                // Request code 103 is matched in onActivityResult to hide the badge.
                startActivityForResult(intent, 103)
            }
        })
        // The badge hides at zero and otherwise shows the count, capped in text: 7 shows "7" and
        // 150 shows "99+".
        viewModel.newTodoCount.nonNullObserve(this) {
            newsViewBinding.notiCount.apply {
                visibility =
                    if(it == 0) View.GONE
                    else View.VISIBLE
            }
            if(newsViewBinding.notiCount.visibility == View.VISIBLE) {
                newsViewBinding.notiCount.text =
                    if(it > 99) "99+"
                    else it.toString()
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. Only request 103 is handled, and it needs
        // newsViewBinding to be bound already by onCreateOptionsMenu.
        if(resultCode!=Activity.RESULT_OK)
            return
        when(requestCode){
            103-> newsViewBinding.notiCount.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_todo_more -> {
                startActivity(Intent(this, TodoOrderActivity::class.java))
            }
            R.id.action_todo_search -> {
                val currentTeam = viewModel.currentTeam
                val intent = Intent(this, TodoSearchActivity::class.java)
                intent.putExtra("todoTabTeam", currentTeam)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onCreate, so nwChange is set to
        // true each time the screen returns to the foreground.
        viewModel.nwChange.setValue(true)
    }
}
