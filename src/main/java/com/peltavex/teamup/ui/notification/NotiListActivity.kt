package com.peltavex.teamup.ui.notification

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailActivity
import com.peltavex.teamup.ui.todo.detail.TodoDetailActivity
import java.time.ZoneId
import unnamed.BaseActivity
import unnamed.NotiActionLambda
import unnamed.NotiListAdapter
import unnamed.NotiListBinding
import unnamed.NotiListLabelUpdater
import unnamed.NotiListUpdater
import unnamed.NotiListViewModelFactory
import unnamed.NotiListener
import unnamed.NotificationItem
import unnamed.NotificationStatus
import unnamed.NoteWay
import unnamed.ReadFilterType
import unnamed.TagEvent
import unnamed.TodoSource

/**
 * The to-do or schedule notifications of one team (extras notificationTeam and mode), newest first,
 * older pages loaded at the end of the list. A tap marks a notification read and opens its to-do or
 * schedule; a long click (or more) turns the row to its back, where it can be deleted. The menu
 * deletes the read ones or all of them. Opening the screen answers RESULT_OK, so the caller clears
 * its badge.
 */
class NotiListActivity : BaseActivity(), NotiListener {

    /** Filled by NotiListActivity_MembersInjector before onCreate. */
    lateinit var viewModelFactory: NotiListViewModelFactory

    val viewModel: NotiListViewModel by lazy {
        val factory = object : AbstractSavedStateViewModelFactory(this, intent.extras) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                modelClass.cast(viewModelFactory.create(handle))!!
        }
        ViewModelProvider(this, factory).get(NotiListViewModel::class.java)
    }

    lateinit var binding: NotiListBinding
    lateinit var adapter: NotiListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.noti_list, null) as ConstraintLayout
        binding = NotiListBinding(root, root.findViewById(R.id.emptyText), root.findViewById(R.id.resultList),
            root.findViewById(R.id.toolbar))
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setResult(RESULT_OK)

        adapter = NotiListAdapter(intent.getSerializableExtra("mode") as TodoSource, this)
        binding.resultList.layoutManager = LinearLayoutManager(this)
        binding.resultList.adapter = adapter
        binding.resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // At the bottom, the page older than the last row is asked for.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && adapter.items.isNotEmpty()) {
                    viewModel.loadNotifications(NoteWay.Before(adapter.items.last().notiSeq))
                }
            }
        })

        val onTitle = NotiListLabelUpdater(0, this)
        viewModel.toolbarTitle.observe(this, Observer { onTitle.invoke(it) })
        val onEmptyText = NotiListLabelUpdater(1, this)
        viewModel.emptyNotificationString.observe(this, Observer { onEmptyText.invoke(it) })
        val onNewList = NotiListUpdater(this)
        viewModel.newNotiList.observe(this, Observer { onNewList(it) })
        val onAction = NotiActionLambda(this)
        viewModel.actionEvent.observe(this, Observer { onAction(it) })

        viewModel.loadNotifications(NoteWay.Initial)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_noti_list, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_delete_read_noti -> viewModel.deleteAllNotification(ReadFilterType.READ)
            R.id.action_delete_all_noti -> viewModel.deleteAllNotification(ReadFilterType.ALL)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onItemClick(position: Int) {
        val noti = viewModel.notiList.getOrNull(position) ?: return
        viewModel.updateNotiStatus(noti)
        val intent = if (noti is NotificationItem) {
            val start = noti.startDate?.atStartOfDay(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
            ScheduleDetailActivity.createIntent(this, noti.updatedAt, start ?: System.currentTimeMillis())
        } else {
            TodoDetailActivity.createIntent(this, noti.updatedAt)
        }
        startActivity(intent)
    }

    override fun onConfirmClick(position: Int) = viewModel.updateLongClickedItem(position, false)

    override fun onDeleteClick(position: Int) {
        viewModel.notiList.getOrNull(position)?.let { viewModel.deleteNotification(it) }
    }

    override fun onMoreClick(position: Int) = viewModel.updateLongClickedItem(position, true)

    override fun onItemLongClick(position: Int) = viewModel.updateLongClickedItem(position, true)

    companion object {
        /** Brings the list in line with what the view model did. */
        @JvmStatic
        fun handleAction(activity: NotiListActivity, action: TagEvent) {
            val adapter = activity.adapter
            when (action) {
                // Everything was deleted; the list is loaded again from its newest page.
                TagEvent.NoneEvent -> {
                    adapter.items.clear()
                    adapter.notifyDataSetChanged()
                }
                // The notification at this position was deleted.
                is TagEvent.PositionEvent -> if (action.position in adapter.items.indices) {
                    adapter.items.removeAt(action.position)
                    adapter.notifyItemRemoved(action.position)
                }
                // Whether the list is empty: the empty text shows only while no row is there.
                is TagEvent.BooleanFlag -> activity.binding.emptyText.visibility =
                    if (action.enabled && adapter.itemCount == 0) View.VISIBLE else View.GONE
                // The notification at this index was read.
                is TagEvent.IndexFlag -> if (action.index in adapter.items.indices) {
                    adapter.items[action.index].status = NotificationStatus.READ
                    adapter.notifyItemChanged(action.index)
                }
                // The row turned to its back (or front) side.
                is TagEvent.ItemAtPosition -> if (action.position in adapter.items.indices) {
                    adapter.items[action.position] = action.item
                    adapter.notifyItemChanged(action.position)
                }
                else -> Unit
            }
        }
    }
}
