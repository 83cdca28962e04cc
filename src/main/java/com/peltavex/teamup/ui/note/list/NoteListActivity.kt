/*
 * Shows a team's notes as a two-page pager (received and sent) under a two-tab header whose
 * selection, counts and page stay in step. The activity-scoped view model holds the current folder
 * in its state, and tab clicks change it by pushing state and events through LiveData to the
 * observers registered in onCreate. The team index reaches the pager fragments from the intent
 * extra and reaches the view model from its saved state handle. onCreate starts the note-count
 * subscription, which onDestroy disposes, and every onStart asks for fresh info and fetches the
 * team again.
 */
package com.peltavex.teamup.ui.note.list

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelLazy
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltavex.teamup.custom.SlideControlViewPager
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.common.TwoTabLayout
import com.peltavex.teamup.ui.note.common.TwoTabLayout.Tab
import com.peltavex.teamup.ui.note.search.NoteSearchActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import unnamed.AlertDialogBuilder
import unnamed.BaseNoteListActivity
import unnamed.ConnectivityReceiver
import unnamed.SchedulerProvider
import unnamed.MessageFolder
import unnamed.NoteAddClickListener
import unnamed.NoteCountConsumer
import unnamed.NoteCountErrorConsumer
import unnamed.NoteCountMapper
import unnamed.NoteInboxFragment
import unnamed.ChatEvent
import unnamed.NoteListPagerObserver
import unnamed.NoteListRefreshObserver
import unnamed.NoteSentFragment
import unnamed.SimpleTeamConsumer
import unnamed.ProfileClickHandler
import com.peltavex.teamup.ui.profile.UserProfileActivity
import io.reactivex.schedulers.Schedulers

class NoteListActivity : BaseNoteListActivity(), ProfileClickHandler {

    /**
     * Resolved on first access from the activity's ViewModelStore, so the same instance and its
     * state outlive configuration changes.
     */
    private val viewModelDelegate = ViewModelLazy(
            NoteListAndroidViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory })
    /**
     * Held in a field so that onDestroy can unregister this same instance.
     */
    private val twoTabListener = object : TwoTabLayout.TabClickListener {
        // Selecting the box that is already shown emits an extra event before showing it again.
        override fun onTabSelected(tab: Tab) {
            // LEFT means INBOX and any other tab means SENT, matching both the initial select in
            // onCreate and the pager's even/odd page order.
            if (tab == Tab.LEFT) {
                viewModel.let {
                    // The state object is mutated in place, then set on stateLiveData again so its
                    // observers are notified of the change.
                    val state = it.state
                    val currentBox = state.currentBox
                    if (currentBox == MessageFolder.INBOX) {
                        it.eventLiveData.value = ChatEvent.Dismiss
                        it.eventLiveData.value = ChatEvent.Retry
                    } else {
                        state.currentBox = MessageFolder.INBOX
                        // setValue dispatches to active observers at once, so the state observer
                        // sees the new folder before the event that follows it.
                        it.stateLiveData.value = state
                        it.eventLiveData.value = ChatEvent.Retry
                    }
                }
            } else {
                viewModel.let {
                    val state = it.state
                    val currentBox = state.currentBox
                    if (currentBox == MessageFolder.SENT) {
                        it.eventLiveData.value = ChatEvent.Clear
                        it.eventLiveData.value = ChatEvent.Start
                    } else {
                        state.currentBox = MessageFolder.SENT
                        it.stateLiveData.value = state
                        it.eventLiveData.value = ChatEvent.Start
                    }
                }
            }
        }
    }
    /**
     * Lazy because the intent can only be read once the activity is running, which is on first use
     * in onCreate. A missing extra gives team 0 here.
     */
    private val adapterDelegate = lazy {
        NoteListAdapter(
                supportFragmentManager, intent.getLongExtra(
                "TEAM_INDEX_EXTRA", 0))
    }
    private val adapter by adapterDelegate
    private val viewModel by viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_note_list)
        (findViewById<View>(R.id.toolbar) as Toolbar).let {
            setSupportActionBar(it)
            supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.title = getString(R.string.note)
            }
        }
        findViewById<TwoTabLayout>(R.id.noteListTwoTab).let {
            // Counts start at zero until the note-count stream delivers its first value.
            it.changeCounts(0, 0)
            it.changeTexts(getString(R.string.note_inbox_box), getString(R.string.note_sent_box))
            it.registerListener(twoTabListener)
            // Restores the header to the stored folder, so a recreated activity shows the box it
            // had before.
            it.select(if (viewModel.state.currentBox == MessageFolder.INBOX)
                Tab.LEFT else Tab.RIGHT, false)
        }
        findViewById<SlideControlViewPager>(R.id.noteListPager).let {
            it.adapter = adapter
            // Page swipes are reported to the tab layout, which keeps the highlighted tab in step
            // with the visible page.
            it.addOnPageChangeListener(findViewById<TwoTabLayout>(R.id.noteListTwoTab))
        }
        findViewById<FloatingActionButton>(R.id.noteListAdd).setOnClickListener(
                NoteAddClickListener(this))
        viewModel.eventLiveData.observe(this, NoteListPagerObserver(this))
        viewModel.stateLiveData.observe(this, NoteListRefreshObserver(this))
        viewModel.let {
            // Unlike the adapter, this has no default value. If the key is absent, the `!!` throws
            // and creation fails.
            it.teamIndex = it.savedStateHandle.get<Long>("TEAM_INDEX_EXTRA")!!
            // Mapping runs on the io scheduler and the consumer runs on the main thread. The
            // handle is kept on the view model so that onDestroy can dispose it.
            it.disposable = it.noteRepository.noteCountObservable
                    .map(NoteCountMapper)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NoteCountConsumer(it), NoteCountErrorConsumer)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.actionbar_note_menu, menu)
        // Returns whatever the base class decides, so the menu is shown only if it returns true.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposal is skipped when no subscription was ever stored.
        viewModel.disposable?.dispose()
        findViewById<TwoTabLayout>(R.id.noteListTwoTab).unregisterListener(twoTabListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (
            item.itemId == R.id.action_note_search) {
        // Search opens only with a connected network, otherwise an alert is shown. The item counts
        // as handled in both cases.
        if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
            Intent(this, NoteSearchActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .let(::startActivity)
        } else {
            AlertDialogBuilder(this)
                    .setMessage(R.string.network_no_connected_error)
                    .show()
        }
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        viewModel.let {
            // Runs on every start, including a return from another screen. The team fetch is
            // tracked in compositeDisposable, and its result goes to SimpleTeamConsumer.
            it.requestUpdateInfo(it.teamIndex)
            it.compositeDisposable.add(
                    it.teamRepository.getTeam(it.teamIndex)
                            .compose(SchedulerProvider.ioToMainThreadSchedulers())
                            .subscribeBy(onSuccess = SimpleTeamConsumer(it)))
        }
    }

    /**
     * Note the order of the arguments: start takes the team index before the user id.
     */
    override fun openProfile(userId: Long, teamIndex: Long) = UserProfileActivity.start(this, teamIndex, userId)

    /** The profile of the one receiver of a sent note, in the list's team. */
    fun onNoteUserSelected(noteIndex: Long, userId: Long) = openProfile(userId, viewModel.teamIndex)

    /**
     * Only the visible fragment reaches RESUMED, and the other page stays at most STARTED.
     */
    private class NoteListAdapter(fm: FragmentManager, private val teamIndex: Long)
        : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment =
                if (position % 2 == 0) {
                    NoteInboxFragment().also {
                        it.arguments = Bundle().apply {
                            putLong("TEAM_INDEX_EXTRA", teamIndex)
                        }
                    }
                } else {
                    NoteSentFragment().also {
                        it.arguments = Bundle().apply {
                            putLong("TEAM_INDEX_EXTRA", teamIndex)
                        }
                    }
                }

        override fun getCount(): Int = 2
    }

    companion object {
        /**
         * Used from outside the activity to update the tab badges. For example, (3, 1) shows 3 on
         * the received tab and 1 on the sent tab.
         */
        fun changeTwoTabState(activity: NoteListActivity, received: Int, sent: Int) {
            activity.findViewById<TwoTabLayout>(R.id.noteListTwoTab).changeCounts(received, sent)
        }

        /**
         * Gives helpers such as the observers and listeners access to the private, lazily resolved
         * view model.
         */
        fun viewModelOf(activity: NoteListActivity): NoteListAndroidViewModel = activity.viewModel
    }
}
