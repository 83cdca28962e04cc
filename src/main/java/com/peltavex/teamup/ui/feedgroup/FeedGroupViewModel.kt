package com.peltavex.teamup.ui.feedgroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import unnamed.AppComponent
import unnamed.AppSettings
import unnamed.DatabaseHelper
import unnamed.FeedGroupBookmarkFolder
import unnamed.FeedGroupBookmarkModel
import unnamed.FeedGroupBookmarkSettingsMapper
import unnamed.FeedGroupFolderRepository
import unnamed.FeedGroupItemViewModel
import unnamed.FeedGroupListMapper
import unnamed.FeedGroupListUpdater
import unnamed.BookmarkFolderItemsMapper
import unnamed.FeedGroupRepository2
import unnamed.FeedGroupResetTask
import unnamed.OneShotHolder
import unnamed.SchedulerProvider
import unnamed.TeamRepository

/**
 * The feed groups of the main screen's group tab. The bookmark page ([bookmarkPage]) shows the
 * bookmark folders of every team, the all page the groups of one team (the current one when
 * selectedTeamIndex is null). Folders
 * remember whether they are collapsed ("bf" + folder name in the app's preferences).
 */
class FeedGroupViewModel(
    val teamRepository: TeamRepository,
    private val feedGroupRepository: FeedGroupRepository2,
    private val feedGroupFolderRepository: FeedGroupFolderRepository,
    /** Where the folders' collapsed flags are kept. */
    val bookmarkSettings: AppSettings
) : ViewModel() {

    /** For the fragment's default factory (`by viewModels()`): the parts come from the app's graph. */
    constructor() : this(FeedGroupRepository2(AppComponent.get().api, DatabaseHelper.instance))

    private constructor(groups: FeedGroupRepository2) : this(AppComponent.get().teamRepository, groups,
        FeedGroupFolderRepository(groups, AppComponent.get().teamRepository), AppSettings.instance)

    val compositeDisposable = CompositeDisposable()
    var loadDisposable: Disposable? = null

    /** The team of the all page; null for the bookmark page. */
    var selectedTeamIndex: Long? = null
    /** True for the bookmark page's model. */
    var bookmarkPage = false
    /** The team last loaded. */
    var loadParam: Long? = null
    /** The name filter of the shown groups; empty shows them all. */
    var groupFilter: String = ""

    /** The loaded groups by folder, in order. */
    var folderGroups: Map<FeedGroupBookmarkFolder, List<FeedGroupItemViewModel>> = emptyMap()
    /** The groups found by the tab's search. */
    val filteredGroups = mutableListOf<FeedGroupItemViewModel>()

    /** Every loaded group; a new list makes the tab refresh. */
    val groupListLiveData = MutableLiveData<List<FeedGroupItemViewModel>>()
    /** The rows of a page: folder headers followed by their groups when expanded. */
    val feedGroupItems = MutableLiveData<List<Any>>()
    val searchResultsLiveData = MutableLiveData<List<FeedGroupItemViewModel>>()
    /** True once the bookmark page has loaded. */
    val badgeLiveData = MutableLiveData<Boolean>()
    /** The group to open. */
    val navigationEvent = MutableLiveData<FeedGroupInfo>()
    val refreshLiveData = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    /** Whether the bookmark page offers to edit the bookmarks. */
    val editBookmarkVisible = MutableLiveData<Boolean>()
    /** Opens the bookmark editor for the team held. */
    val bookmarkEditEvent = MutableLiveData<OneShotHolder<Long>>()
    val teamSelection = MutableLiveData<OneShotHolder<TeamInfo>>()
    /** The team to create a group in. */
    val teamInfoEvent = MutableLiveData<TeamInfo>()

    fun currentTeamIndex(): Long = selectedTeamIndex ?: teamRepository.getCurrentTeamIndexOrThrow()

    /** Loads the page's groups unless a load is running. */
    fun loadGroups() {
        if (loadDisposable?.isDisposed != false) {
            load(selectedTeamIndex)
        }
    }

    /** Loads the page's groups again from the server. */
    fun reloadGroups() {
        loadDisposable?.dispose()
        load(selectedTeamIndex)
    }

    fun load(teamIndex: Long?): Disposable {
        loadParam = teamIndex
        loading.value = true
        val groups: Single<Map<FeedGroupBookmarkFolder, List<FeedGroupItemViewModel>>> = if (bookmarkPage) {
            feedGroupFolderRepository.getFeedGroupFolders(Unit)
                .map { nodes ->
                    val folders = LinkedHashMap<FeedGroupBookmarkFolder, List<FeedGroupInfo>>()
                    nodes.values.filter { it.path == "/" || it.feedGroups.isNotEmpty() }.forEach {
                        // a group filed in a bookmark folder is a favourite
                        folders[FeedGroupBookmarkFolder(if (it.path == "/") null else it.path.trim('/'), true)] = it.feedGroups.onEach { group -> group.starred = 1 }
                    }
                    FeedGroupBookmarkModel(folders, emptyList())
                }
                .map(BookmarkFolderItemsMapper<FeedGroupBookmarkModel, Map<FeedGroupBookmarkFolder, List<FeedGroupItemViewModel>>>(this))
                .map(FeedGroupBookmarkSettingsMapper(this))
        } else {
            feedGroupRepository.syncFeedGroups(teamIndex ?: teamRepository.getCurrentTeamIndexOrThrow())
                .map(FeedGroupListMapper)
                .map {
                    @Suppress("UNCHECKED_CAST")
                    it as Map<FeedGroupBookmarkFolder, List<FeedGroupItemViewModel>>
                }
        }
        val disposable = groups
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(FeedGroupResetTask(this))
            .subscribe({ map ->
                folderGroups = map
                groupListLiveData.value = map.values.flatten()
                FeedGroupListUpdater(this).invoke(buildItems(map))
                if (bookmarkPage) {
                    editBookmarkVisible.value = map.values.any { it.isNotEmpty() }
                    badgeLiveData.value = true
                }
            }, { it.printStackTrace() })
        loadDisposable = disposable
        compositeDisposable.add(disposable)
        return disposable
    }

    /** Shows the loaded groups again, through the current filter. */
    fun refresh() {
        filterGroups(groupFilter)
    }

    /** Shows the groups whose name holds filter (all for an empty filter). */
    fun filterGroups(filter: String) {
        groupFilter = filter
        val shown = if (filter.isEmpty()) folderGroups else folderGroups.mapValues { (_, groups) ->
            groups.filter { it.groupName.contains(filter, ignoreCase = true) }
        }
        feedGroupItems.value = buildItems(shown)
    }

    /** Folder headers (unnamed root folders have none) each followed by its groups while expanded. */
    fun buildItems(groups: Map<FeedGroupBookmarkFolder, List<FeedGroupItemViewModel>>): List<Any> {
        val items = ArrayList<Any>()
        for ((folder, folderItems) in groups) {
            if (folder.name != null) items.add(folder)
            if (folder.name == null || folder.expanded) items.addAll(folderItems)
        }
        return items
    }

    /** Groups by the group they sit under (FeedGroupMapObserver keeps it). */
    var groupMap: Map<com.peltavex.teamup.data.model.FeedGroup, List<com.peltavex.teamup.data.model.FeedGroup>> = emptyMap()

    /** Keeps each folder's collapsed flag, by folder name. */
    fun updateBookmarks(collapsed: Map<String, Boolean>) {
        collapsed.forEach { (folderName, isCollapsed) -> setFolderCollapsed(folderName, isCollapsed) }
    }

    fun setFolderCollapsed(folderName: String?, collapsed: Boolean) {
        bookmarkSettings.preferences.edit().putBoolean("bf$folderName", collapsed).apply()
    }

    fun openGroup(feedGroupInfo: FeedGroupInfo) {
        navigationEvent.value = feedGroupInfo
    }

    /** A group row was clicked: loads that group and opens it. */
    fun updateProgress(groupIndex: Long) {
        compositeDisposable.add(feedGroupRepository.loadFeedGroup(groupIndex)
            .subscribeOn(SchedulerProvider.background)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openGroup(it) }, { it.printStackTrace() }))
    }

    fun openBookmarkEdit() {
        bookmarkEditEvent.value = OneShotHolder<Long>().also { it.value = currentTeamIndex() }
    }

    override fun onCleared() {
        compositeDisposable.clear()
    }
}
