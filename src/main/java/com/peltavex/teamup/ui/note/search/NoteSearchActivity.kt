/*
 * Searches notes in two boxes, and the selected box lives in the view model's state as currentBox.
 * A tap on a tab either publishes a ChatEvent through errorData when its box is already shown, or
 * changes currentBox through updateState. The stateData observer then selects the matching tab and
 * pager page, so the tab and pager only follow the state. A ChatEvent.Delete on errorData opens
 * the note with that messageIndex. The tab listener added in onCreate is removed in onDestroy.
 */
package com.peltavex.teamup.ui.note.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltavex.teamup.custom.SlideControlViewPager
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.common.TwoTabLayout
import com.peltavex.teamup.ui.note.common.TwoTabLayout.Tab
import com.peltavex.teamup.ui.note.detail.NoteDetailActivity
import com.peltavex.teamup.ui.note.detail.NoteDetailNormal
import com.peltavex.teamup.ui.profile.UserProfileActivity
import unnamed.BaseNoteSearchActivity
import unnamed.ChatEvent
import unnamed.MessageFolder
import unnamed.NoteSearchInboxFragment
import unnamed.NoteSearchPostClickListener
import unnamed.NoteSearchSentFragment
import unnamed.ProfileClickHandler
import unnamed.SearchQueryConsumer

/**
 * Searches the notes of the current team: the text typed in the search field is searched in the
 * inbox (left tab) and the sent box (right tab). A result opens the note; a profile opens the user.
 */
class NoteSearchActivity : BaseNoteSearchActivity(), ProfileClickHandler {

    /**
     * The view model is scoped to this activity's viewModelStore and built by its default factory.
     */
    private val viewModelDelegate = ViewModelLazy(
        NoteSearchAndroidViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory })

    val viewModel by viewModelDelegate

    private val twoTabListener = object : TwoTabLayout.TabClickListener {
        // Selecting the box already shown scrolls its list back to the top.
        override fun onTabSelected(tab: Tab) {
            // The left tab maps to the inbox, and any other tab maps to the sent box.
            val box = if (tab == Tab.LEFT) MessageFolder.INBOX else MessageFolder.SENT
            if (viewModel.state.currentBox == box) {
                // Re-selecting a box does not change the state: the inbox publishes Dismiss and
                // the sent box publishes Clear.
                viewModel.errorData.value = if (box == MessageFolder.INBOX) ChatEvent.Dismiss else ChatEvent.Clear
            } else {
                // copy keeps every other state field and changes only the box.
                viewModel.updateState(viewModel.state.copy(currentBox = box))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_search)
        (findViewById<View>(R.id.toolbar) as Toolbar).let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // One consumer is created here and reused for every search action.
        val queryConsumer = SearchQueryConsumer<TextView>(this)
        findViewById<EditText>(R.id.noteSearchEditText).setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                queryConsumer.accept(view)
                true
            } else false
        }
        findViewById<TwoTabLayout>(R.id.noteSearchTwoTab).let {
            it.changeTexts(getString(R.string.note_inbox_box), getString(R.string.note_sent_box))
            it.registerListener(twoTabListener)
        }
        findViewById<SlideControlViewPager>(R.id.noteSearchPager).let {
            it.adapter = NoteSearchAdapter(supportFragmentManager)
            // The tab layout is handed the pager's page changes as well.
            it.addOnPageChangeListener(findViewById<TwoTabLayout>(R.id.noteSearchTwoTab))
        }
        findViewById<FloatingActionButton>(R.id.noteSearchAdd).setOnClickListener(NoteSearchPostClickListener(this))
        viewModel.stateData.observe(this, Observer {
            // The pager follows the selected box; the tab is restored from the view model state.
            val left = it.currentBox == MessageFolder.INBOX
            // Tab and page indices must agree: the inbox is the left tab and page 0, and the sent
            // box is the right tab and page 1.
            findViewById<TwoTabLayout>(R.id.noteSearchTwoTab).select(if (left) Tab.LEFT else Tab.RIGHT, true)
            findViewById<SlideControlViewPager>(R.id.noteSearchPager).currentItem = if (left) 0 else 1
        })
        viewModel.errorData.observe(this, Observer {
            if (it is ChatEvent.Delete) {
                // The event's messageIndex opens the note in the normal detail mode.
                startActivity(NoteDetailActivity.createIntent(this, NoteDetailNormal(it.messageIndex)))
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes the listener registered in onCreate.
        findViewById<TwoTabLayout>(R.id.noteSearchTwoTab).unregisterListener(twoTabListener)
    }

    /**
     * The arguments are swapped here, because UserProfileActivity.start takes the team before the
     * user.
     */
    override fun openProfile(userId: Long, teamIndex: Long) = UserProfileActivity.start(this, teamIndex, userId)

    /** The profile of the one receiver of a searched sent note. */
    fun openRecipientNotes(teamIndex: Long, userId: Long) = openProfile(userId, teamIndex)

    /**
     * With this behaviour, only the page on screen is resumed; the other page's fragment stays at
     * most started.
     */
    private class NoteSearchAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        // Page 0 is the inbox (left tab), page 1 the sent box (right tab).
        override fun getItem(position: Int): Fragment =
            if (position == 0) NoteSearchInboxFragment() else NoteSearchSentFragment()

        // This must stay two to match getItem and the two tabs.
        override fun getCount(): Int = 2
    }
}
