/*
 * Builds the search screen in two steps: onCreate sets up the toolbar and adds the result
 * fragment, then onCreateOptionsMenu creates the search field in the toolbar and opens it at once.
 * Only submitted queries reach the keyword store.
 */
package com.peltavex.teamup.ui.vote.box.search

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.peltavex.teamup.rnc.R
import unnamed.BaseActivity
import unnamed.IntLiveHolder
import unnamed.SearchCollapseListener
import unnamed.StringStore
import unnamed.VoteBoxSearchCloseListener
import unnamed.VoteSearchFragment

/**
 * Searches the votes of one team (extra "ARG_TEAM_INDEX"): the keyword typed in the toolbar goes to
 * searchKeywordRepository, which the result list (VoteSearchFragment) follows. Closing the search
 * closes the screen.
 */
class VoteBoxSearchActivity : BaseActivity() {

    val searchKeywordRepository = StringStore()
    val positionRepository = IntLiveHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote_box_search)
        val toolbar = findViewById<Toolbar>(R.id.voteBoxSearchToolBar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_titlebar_back)
        toolbar.setNavigationOnClickListener(VoteBoxSearchCloseListener(this))
        // Only on a fresh start, since after recreation the fragment manager restores the fragment
        // it already holds. The activity's extras, with the team index, become the fragment's
        // arguments.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.voteBoxSearchContainer, VoteSearchFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val searchView = SearchView(this)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // A new value here is what starts a search.
                searchKeywordRepository.values.value = query
                searchView.clearFocus()
                return true
            }

            // Returning false leaves typing to the SearchView's default handling, so nothing is
            // searched until submit.
            override fun onQueryTextChange(newText: String): Boolean = false
        })
        menu.add(R.string.search_room).apply {
            actionView = searchView
            // COLLAPSE_ACTION_VIEW lets the field collapse, which SearchCollapseListener hears
            // about.
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            setOnActionExpandListener(SearchCollapseListener(this@VoteBoxSearchActivity))
            // Opened at once so the field is ready when the screen shows.
            expandActionView()
        }
        return true
    }
}
