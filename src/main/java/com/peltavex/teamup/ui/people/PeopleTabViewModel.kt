/*
 * Holds the lists of a people screen for both activities. load fetches every pack's list in pack
 * order into one PeopleTabState and then republishes the selected tab. selectTab and search both
 * write resultData, which the activities observe. A search result replaces the tab list until the
 * query is emptied. Browsing results are kept in currentResult even during a search, so the tab
 * list is ready when the search closes. selectedTab, tabTitles and currentState are plain fields
 * that survive configuration changes with the view model.
 */
package com.peltavex.teamup.ui.people

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.peltavex.teamup.ui.people.common.PeopleResourcePack
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.ContactSearcher
import unnamed.GroupItemViewModel
import unnamed.ListDataMapper
import unnamed.PeopleHolder
import unnamed.PeopleListItem
import unnamed.PeopleListLoader
import unnamed.PeopleLoader
import unnamed.PeoplePageViewModel
import unnamed.PeopleSearch
import unnamed.PeopleSearchState
import unnamed.PeopleTabState
import unnamed.PeopleTabStateUpdater
import unnamed.PersonListItem

/**
 * The lists of a people screen, one for each resource pack of its extras (PeopleActivity's
 * "arg_people_resource_pack", PeopleTabActivity's "arg_people_resource_pack_list"), loaded
 * together, the tab shown, and the search by name: over the one list, or over every tab's list
 * grouped by tab title.
 */
class PeopleTabViewModel(
    handle: SavedStateHandle,
    private val loader: PeopleListLoader,
    private val contactSearcher: ContactSearcher,
    private val peopleSearch: PeopleSearch
) : PeoplePageViewModel<PersonListItem>() {

    /**
     * The list extra wins. Otherwise the single pack is wrapped. With neither, packs is empty and
     * load yields a state with no lists.
     */
    val packs: List<PeopleResourcePack> =
        handle.get<ArrayList<PeopleResourcePack>>("arg_people_resource_pack_list")
            ?: listOfNotNull(handle.get<PeopleResourcePack>("arg_people_resource_pack"))

    /** The titles of the tabs, the group names of a search over several lists. */
    var tabTitles: List<String> = emptyList()
    /**
     * Index into packs and the loaded lists. Set before loading, it is honoured once the lists
     * arrive.
     */
    var selectedTab = 0
    val loadState = MutableLiveData<PeopleLoader.State>()
    /**
     * Stays null until a load result is stored. The activities use null to decide whether to load.
     */
    var currentState: PeopleTabState? = null
    val stateLiveData = MutableLiveData<PeopleTabState>()

    private val disposables = CompositeDisposable()
    private var searchDisposable: Disposable? = null

    /**
     * Single.concat subscribes to the loaders one after another, so the collected lists keep pack
     * order. Any one failure fails the whole load with State.Failed and keeps no partial lists.
     */
    fun load() {
        loadState.value = PeopleLoader.State.InProgress
        disposables.add(
            Single.concat(packs.map { loader.loadPeople(it.loadPeopleParam) }).toList()
                .map { PeopleTabState(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ state ->
                    PeopleTabStateUpdater(this).invoke(state)
                    loadState.value = PeopleLoader.State.Done
                    // Publishes the selected tab's list now that the lists exist.
                    selectTab(selectedTab)
                }, { loadState.value = PeopleLoader.State.Failed })
        )
    }

    /** Shows the list of the tab at index, unless a search is open. */
    fun selectTab(index: Int) {
        // Stored even before loading so load can apply it afterwards.
        selectedTab = index
        val lists = currentState?.lists ?: return
        // An index past the lists shows an empty list.
        currentResult = ListDataMapper.apply(lists.getOrElse(index) { emptyList() })
        // While a search is open, only currentResult changes, so the search result stays on
        // screen.
        if (stateData.value != PeopleSearchState.InProgress) {
            resultData.value = currentResult
        }
    }

    override fun search(query: String) {
        // Drops any search still running, so an older query's result cannot overwrite a newer one.
        searchDisposable?.dispose()
        val lists = currentState?.lists ?: return
        // An empty query publishes null, which both activities show as an empty list without empty
        // texts.
        if (query.isEmpty()) {
            resultData.value = null
            return
        }
        val people = lists.map { it.filterIsInstance<PersonListItem>() }
        // A single list is searched plainly. Several lists are searched as groups headed by tab
        // titles.
        val found: Single<List<PeopleListItem>> = if (people.size == 1) {
            peopleSearch.search(PeopleSearch.Param(query, people[0])).map { it }
        } else {
            // LinkedHashMap keeps tab order. Each group is keyed by its title, or "" when
            // tabTitles is shorter, and by its list size.
            val groups = LinkedHashMap<GroupItemViewModel, List<PersonListItem>>()
            people.forEachIndexed { index, list ->
                groups[GroupItemViewModel(tabTitles.getOrElse(index) { "" }, list.size)] = list
            }
            contactSearcher.search(ContactSearcher.Param(query, groups))
        }
        // Searches run on the computation scheduler. A failed search is only printed, and
        // resultData keeps its previous value.
        searchDisposable = found.map<PeopleHolder>(ListDataMapper)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resultData.value = it }, Throwable::printStackTrace)
    }

    override fun onCleared() {
        disposables.clear()
        searchDisposable?.dispose()
    }
}
