/*
 * Shows one people list. onCreate injects the factory, sets up the toolbar from the pack in the
 * intent, attaches a PeopleFragment and observes PeopleTabViewModel. The view model reads the same
 * intent extras through its SavedStateHandle, so its single pack is resourcePack. Every result,
 * whether browsing or search, reaches the fragment through showResult. Loading starts once per
 * view model, so a recreated activity keeps its lists.
 */
package com.peltavex.teamup.ui.people

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.people.common.PeopleResourcePack
import unnamed.AppComponent
import unnamed.ListContent
import unnamed.PeopleBackClickListener
import unnamed.PeopleFragment
import unnamed.PeopleHolder
import unnamed.PeopleListUpdater
import unnamed.PeoplePageViewModel
import unnamed.PeopleSearchMenuBase
import unnamed.PeopleSearchState
import unnamed.PeopleTabViewModelFactory
import unnamed.PersonListItem

/**
 * One people list (extra "arg_people_resource_pack"): the people PeopleListLoader finds for the
 * pack, their count in the title, the pack's empty text, and a search by name.
 */
class PeopleActivity : PeopleSearchMenuBase<PersonListItem>() {

    /** Filled by the app's component before onCreate. */
    lateinit var viewModelFactory: PeopleTabViewModelFactory

    /**
     * Built on first read. intent.extras become the SavedStateHandle defaults, which is how the
     * view model finds "arg_people_resource_pack". ViewModelProvider returns the retained instance
     * after recreation, so the factory runs once per store.
     */
    val viewModel: PeopleTabViewModel by lazy {
        val factory = object : AbstractSavedStateViewModelFactory(this, intent.extras) {
            // Key and class are ignored: viewModelFactory always builds a PeopleTabViewModel from
            // the handle, and the cast only checks it.
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                modelClass.cast(viewModelFactory.create(handle))!!
        }
        ViewModelProvider(this, factory).get(PeopleTabViewModel::class.java)
    }

    lateinit var resourcePack: PeopleResourcePack
    /**
     * True while stateData is PeopleSearchState.InProgress.
     */
    var isSearchMode = false
    lateinit var peopleFragment: PeopleFragment

    override fun createPeopleViewModel(): PeoplePageViewModel<PersonListItem> = viewModel

    fun supportBar(): ActionBar? = supportActionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so viewModelFactory is set before anything can
        // read viewModel.
        AppComponent.get().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_people)
        // A missing extra throws here.
        resourcePack = intent.getParcelableExtra("arg_people_resource_pack")!!
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportBar()?.setDisplayHomeAsUpEnabled(true)
        supportBar()?.setTitle(resourcePack.titleResId)
        toolbar.setNavigationOnClickListener(PeopleBackClickListener(this))

        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than added twice. commitNow attaches a new one before the observers below can
        // call its setters.
        peopleFragment = supportFragmentManager.findFragmentById(R.id.people_container) as? PeopleFragment
            ?: PeopleFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.people_container, it).commitNow()
            }

        viewModel.stateData.observe(this, Observer { isSearchMode = it == PeopleSearchState.InProgress })
        viewModel.resultData.observe(this, Observer { showResult(it) })
        // A retained view model keeps its state, and resultData replays its last value to the new
        // observer, so no reload is needed then.
        if (viewModel.currentState == null) {
            viewModel.load()
        }
    }

    /** A search just opened (no result yet) shows an empty list without either empty text. */
    private fun showResult(content: ListContent?) {
        // Any other content, including null, clears the list and both empty texts.
        if (content is PeopleHolder) {
            PeopleListUpdater(this).invoke(content)
        } else {
            peopleFragment.setPeople(emptyList())
            peopleFragment.setEmptyVisible(false)
            peopleFragment.setSearchEmptyVisible(false)
        }
    }

    companion object {
        /** The list of the screen. */
        @JvmStatic
        fun listAdapterOf(activity: PeopleActivity): PeopleFragment = activity.peopleFragment
    }
}
