/*
 * Holds the public group list for one team as LiveData. start stores the team index, asks for the
 * group count and loads the first page. loadGroups pages through the API, replacing the list at
 * offset 0 and appending otherwise, and hands the merged list with its query and tab to
 * FeedGroupUpdateCallback. Membership changes and results from a visited timeline edit the current
 * list in place and reassign groups so observers redraw. Every request goes into disposables,
 * which onCleared clears.
 */
package com.peltavex.teamup.ui.publicfeedgroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.data.model.PublicFeedGroupInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import unnamed.AppComponent
import unnamed.DatabaseHelper
import unnamed.PublicFeedGroupErrorHandler
import unnamed.FeedGroupIdFilter
import unnamed.FeedGroupRepository2
import unnamed.FeedGroupUpdateCallback
import unnamed.GroupExitAction
import unnamed.OneShotHolder
import unnamed.PublicFeedGroupCountObserver
import unnamed.PublicFeedGroupEvent
import unnamed.TeamUpApiClient

/**
 * A team's public feed groups, in pages of PAGE_SIZE, sorted by name, creation or subscribers,
 * optionally searched by name; joining and leaving them.
 */
class PublicFeedGroupViewModel(
    /** Serves the public feed group requests (getFeedGroupExitCondition among them). */
    val exitConditionRepository: TeamUpApiClient,
    private val feedGroupRepository: FeedGroupRepository2
) : ViewModel() {

    /**
     * The no-argument constructor, built from AppComponent, is what the activity's default
     * viewModels() factory calls.
     */
    constructor() : this(AppComponent.get().api, FeedGroupRepository2(AppComponent.get().api, DatabaseHelper.instance))

    /**
     * order is the string sent to the API as the sort.
     */
    enum class SortType(val order: String) { NAME("name"), CREATED("created"), SUBSCRIBE("usercount") }

    /** All of the team's groups, or the result of a search. */
    enum class Tab { ALL, SEARCH }

    enum class State { LOADING, IDLE }

    data class EmptyViewState(val isEmpty: Boolean, val isSearchResult: Boolean)

    val disposables = CompositeDisposable()

    var teamIndex = 0L
    var sortType = SortType.NAME
        private set
    /** The search word, or null when the whole list is shown. */
    private var query: String? = null

    /**
     * isLoading turns true when a load starts; the error path here turns it back.
     */
    var isLoading = false
    var isHasMore = true
    var hasGroups = false

    val groups = MutableLiveData<MutableList<PublicFeedGroupInfo>>()
    val groupCount = MutableLiveData<Int>()
    val selectedGroupName = MutableLiveData<String?>()
    val selectedTab = MutableLiveData<Tab>()
    val emptyState = MutableLiveData<EmptyViewState>()
    val state = MutableLiveData<State>()
    val events = MutableLiveData<OneShotHolder<PublicFeedGroupEvent>>()
    /** The group to show, once. */
    val feedGroupInfo = MutableLiveData<OneShotHolder<FeedGroupInfo>>()
    val groupExitEvent = OneShotHolder<GroupExitAction>()
    val _groupExitAction = MutableLiveData<OneShotHolder<GroupExitAction>>()

    fun start(teamIndex: Long) {
        this.teamIndex = teamIndex
        disposables.add(
            exitConditionRepository.edgeApi.getPublicFeedGroupCount(teamIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ PublicFeedGroupCountObserver(this).invoke(it) }, { PublicFeedGroupErrorHandler(this).invoke(it) })
        )
        // start always begins on the unsearched list.
        loadGroups(0, null)
    }

    fun setSortType(sortType: SortType) {
        this.sortType = sortType
        // A new sort restarts at offset 0 but keeps the current search.
        loadGroups(0, query)
    }

    /** Back to the whole list. */
    fun resetSearch() {
        loadGroups(0, null)
    }

    /** Loads the page starting at offset; offset 0 starts the list again. */
    fun loadGroups(offset: Int, query: String? = this.query) {
        // The query is stored first, so a later call that leaves it out keeps this search, while
        // null ends it.
        this.query = query
        isLoading = true
        state.value = State.LOADING
        // With 20 groups shown, offset 20 appends the next page to those 20; offset 0 starts from
        // an empty list.
        val shown = if (offset == 0) emptyList() else groups.value.orEmpty()
        val tab = if (query == null) Tab.ALL else Tab.SEARCH
        // doFinally returns the state to IDLE after success or failure; a full page of PAGE_SIZE
        // (20) keeps isHasMore true, while a page of 7 makes it false.
        disposables.add(
            exitConditionRepository.edgeApi.getPublicFeedGroups(teamIndex, PAGE_SIZE, offset, query, sortType.order, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { state.value = State.IDLE }
                .subscribe({ page ->
                    isHasMore = page.feedGroups.size >= PAGE_SIZE
                    FeedGroupUpdateCallback(this, query, tab).invoke(shown + page.feedGroups)
                }, {
                    isLoading = false
                    PublicFeedGroupErrorHandler(this).invoke(it)
                })
        )
    }

    /** Joins (membership 1) or leaves (0) a group. */
    fun updateMembership(groupId: Long, membership: Int) {
        // 1 subscribes; any other value unsubscribes.
        val request = if (membership == 1) {
            exitConditionRepository.edgeApi.subscribeFeedGroup(groupId)
        } else {
            exitConditionRepository.edgeApi.unsubscribeFeedGroup(groupId)
        }
        // On success the row takes the new membership and the counts the server returned.
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    updateFeedGroup(groupId, membership, result.userCount, result.feedCount)
                }, { PublicFeedGroupErrorHandler(this).invoke(it) })
        )
    }

    /** Opens a group: its full info is loaded first. */
    fun openGroup(groupId: Long) {
        // No subscribeOn is applied here; only the result is moved to the main thread.
        disposables.add(
            feedGroupRepository.loadFeedGroup(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    feedGroupInfo.value = OneShotHolder<FeedGroupInfo>().also { it.value = info }
                }, { PublicFeedGroupErrorHandler(this).invoke(it) })
        )
    }

    fun removeFeedGroup(groupId: Long) {
        // With nothing loaded this is a no-op; the list is changed in place and reassigned so
        // observers fire.
        val list = groups.value ?: return
        list.removeAll { FeedGroupIdFilter(groupId).invoke(it) }
        groups.value = list
    }

    fun updateFeedGroup(groupId: Long, isSubscribed: Int, userCount: Int, feedCount: Int) {
        val list = groups.value ?: return
        val index = list.indexOfFirst { FeedGroupIdFilter(groupId).invoke(it) }
        // An id not in the list is ignored.
        if (index >= 0) {
            // copy keeps the row's other fields; state takes the isSubscribed value.
            list[index] = list[index].copy(state = isSubscribed, userCount = userCount, feedCount = feedCount)
            groups.value = list
        }
    }

    fun postAction(event: PublicFeedGroupEvent) {
        // Each event gets a fresh holder.
        events.value = OneShotHolder<PublicFeedGroupEvent>().also { it.value = event }
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
