/*
 * Shows several people lists as tabs over one PeopleFragment. onCreate builds the tabs from the
 * view model's packs and restores or sets the selected tab before listening for tab changes. It
 * then observes load state, per-tab counts, search state and results. The view model keeps lists,
 * selection and titles across recreation, and selecting a tab only asks it to publish that tab's
 * list. While a search is open the tabs are hidden, because results cover every tab.
 */
package com.peltavex.teamup.ui.people

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.peltavex.teamup.rnc.R
import unnamed.AppComponent
import unnamed.GroupItemViewModel
import unnamed.ListContent
import unnamed.PeopleFragment
import unnamed.PeopleHolder
import unnamed.PeopleLoader
import unnamed.PeoplePageViewModel
import unnamed.PeopleSearchMenuBase
import unnamed.PeopleSearchState
import unnamed.PeopleTabCloseListener
import unnamed.PeopleTabState
import unnamed.PeopleTabViewModelFactory
import unnamed.PersonListItem
import unnamed.TodoLoadingObserver

/**
 * Several people lists as tabs (extras "arg_people_tab_activity_title",
 * "arg_people_resource_pack_list" and "arg_people_tab_first_select"): each tab shows its pack's
 * people, its title carries their count once loaded, and the search looks through every tab.
 */
class PeopleTabActivity : PeopleSearchMenuBase<PersonListItem>() {

    /** Filled by the app's component before onCreate. */
    lateinit var viewModelFactory: PeopleTabViewModelFactory

    /**
     * intent.extras become the SavedStateHandle defaults, which is where the view model reads
     * "arg_people_resource_pack_list".
     */
    val viewModel: PeopleTabViewModel by lazy {
        val factory = object : AbstractSavedStateViewModelFactory(this, intent.extras) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                modelClass.cast(viewModelFactory.create(handle))!!
        }
        ViewModelProvider(this, factory).get(PeopleTabViewModel::class.java)
    }

    var isLoading = false
    /**
     * Mirrors stateData being InProgress; showResult reads it to choose which empty text may show.
     */
    var isSearchMode = false
    lateinit var peopleFragment: PeopleFragment
    lateinit var tabLayout: TabLayout

    override fun createPeopleViewModel(): PeoplePageViewModel<PersonListItem> = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so viewModelFactory is set before viewModel is first
        // read.
        AppComponent.get().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_people_tab)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without the extra, the title falls back to R.string.member_list.
        supportActionBar?.setTitle(intent.getIntExtra("arg_people_tab_activity_title", R.string.member_list))
        toolbar.setNavigationOnClickListener(PeopleTabCloseListener(this))

        // Reuses the fragment restored after recreation; commitNow attaches a new one before the
        // observers can reach it.
        peopleFragment = supportFragmentManager.findFragmentById(R.id.people_container) as? PeopleFragment
            ?: PeopleFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.people_container, it).commitNow()
            }

        // Refreshed on every onCreate from resources. This must happen before any search, which
        // names its groups by these titles in pack order.
        viewModel.tabTitles = viewModel.packs.map { getString(it.titleResId) }
        tabLayout = findViewById(R.id.people_tab_layout)
        // Tabs are added unselected, in pack order, so tab position equals pack and list index.
        viewModel.tabTitles.forEach { tabLayout.addTab(tabLayout.newTab().setText(it), false) }
        // The first-select extra (default 0) applies only on a fresh view model; after recreation
        // the retained selectedTab wins.
        if (viewModel.currentState == null) {
            viewModel.selectedTab = intent.getIntExtra("arg_people_tab_first_select", 0)
        }
        // Selecting before the listener is added means restoring the tab does not call selectTab.
        // An index out of range selects nothing.
        tabLayout.getTabAt(viewModel.selectedTab)?.select()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The position indexes packs and loaded lists alike.
                viewModel.selectTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        viewModel.loadState.observe(this, TodoLoadingObserver<PeopleLoader.State>(this))
        viewModel.stateLiveData.observe(this, Observer { showCounts(it) })
        viewModel.stateData.observe(this, Observer {
            isSearchMode = it == PeopleSearchState.InProgress
            // Search results span every tab, so the tabs are hidden while searching.
            tabLayout.visibility = if (isSearchMode) View.GONE else View.VISIBLE
        })
        viewModel.resultData.observe(this, Observer { showResult(it) })
        // Runs only while the view model has no loaded state, so recreation does not reload.
        if (viewModel.currentState == null) {
            viewModel.load()
        }
    }

    /** Each tab's title with the number of its people, where its pack has a count title. */
    private fun showCounts(state: PeopleTabState) {
        // List index matches pack index because load concatenates packs in order. Packs without a
        // loaded list are skipped. For example, pack 1 with a listCountResId and a list of 3 rows
        // gets getString(res, 3) as its tab text. Packs without a count resource keep their plain
        // title.
        viewModel.packs.forEachIndexed { index, pack ->
            val count = state.lists.getOrNull(index)?.size ?: return@forEachIndexed
            pack.listCountResId?.let { tabLayout.getTabAt(index)?.text = getString(it, count) }
        }
    }

    private fun showResult(content: ListContent?) {
        // Anything other than a PeopleHolder, including null, shows as an empty list.
        val people = (content as? PeopleHolder)?.value ?: emptyList()
        peopleFragment.setPeople(people)
        val pack = viewModel.packs.getOrNull(viewModel.selectedTab)
        // A null result (the search box just opened or emptied) never counts as empty, so neither
        // empty text shows for it.
        val browsingEmpty = content != null && !isSearchMode && people.isEmpty()
        // The empty text follows the selected tab's pack; a pack without one leaves the previous
        // text but keeps it hidden.
        pack?.emptyResId?.let { peopleFragment.setEmptyText(it) }
        peopleFragment.setEmptyVisible(browsingEmpty && pack?.emptyResId != null)
        // Shows the search's empty text only for a real search result with no rows.
        peopleFragment.setSearchEmptyVisible(
            content != null && isSearchMode && people.none { it is GroupItemViewModel } && people.isEmpty()
        )
    }
}
