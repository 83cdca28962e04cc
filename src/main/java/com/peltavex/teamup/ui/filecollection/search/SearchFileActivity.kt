/*
 * Searches a team's files in a chosen category through SearchFileViewModel, which this screen
 * observes for pages, loading, empty, errors, selection, file actions and tapped results. A
 * submitted query or a category change passes the view model's configState, with the query set,
 * through SearchFileResultMapper into viewModel.search. Each new page list replaces the adapter's
 * list and starts loading from position 0. Selection mode changes the title and the download
 * action through applyState. Tapped files open in the image viewer, and tapped cloud folders open
 * in FileCollectionActivity.
 */
package com.peltavex.teamup.ui.filecollection.search

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.peltavex.teamup.custom.TeamUPSearchView
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity
import com.peltavex.teamup.ui.image.ImageDetailViewActivity
import com.peltavex.teamup.util.file.FileDownloadService
import kotlinx.android.synthetic.main.activity_search_file.categoryView
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.CategoryListUpdater
import unnamed.DatabaseHelper
import unnamed.FileAction
import unnamed.FileCategoryType
import unnamed.FileRepository
import unnamed.FileSearchUseCase
import unnamed.FileSelectedFunction
import unnamed.ListCategory
import unnamed.ListSourceItem
import unnamed.LoadingState
import unnamed.PagedReadOnlyList
import unnamed.SearchFileAdapter
import unnamed.SearchFileEvent
import unnamed.SearchFileFlow
import unnamed.SearchFileModel
import unnamed.SearchFileResultHandler
import unnamed.SearchFileResultHandler3
import unnamed.SearchFileResultMapper
import unnamed.SearchFileStashHandler
import unnamed.SearchResultsBinder
import unnamed.TeamIdentity
import unnamed.SelectionState
import unnamed.SearchLoadingVisibilityAction
import unnamed.SnackbarUtils

/**
 * Searches a team's files by name in one category: board (feed group) files, chat files, or the
 * cloud. FileCollectionActivity opens it with the team and the category code as longs. The search
 * runs through SearchFileViewModel: its pages fill the list as it scrolls.
 */
class SearchFileActivity : BaseActivity() {

    /**
     * -1 marks no team given; it is also the view model's unset value tested in onCreate.
     */
    var initialTeamIndex: Long = -1L
    var initialTeamName: String? = null
    var initialCategory: ListCategory = ListCategory.FeedGroup

    var searchView: TeamUPSearchView? = null
    var menuItem: android.view.MenuItem? = null
    lateinit var adapter: SearchFileAdapter
    lateinit var viewModel: SearchFileViewModel
    /**
     * Made with the activity rather than through ViewModelProvider, so it starts over with each
     * new activity instance.
     */
    private val filterViewModel = SearchFileFilterViewModel()
    private var downloadItem: android.view.MenuItem? = null

    /**
     * Kept only so the next showPages can detach this list's observer.
     */
    private var currentList: PagedReadOnlyList<SearchFileModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_file)

        initialTeamIndex = intent.getLongExtra(ARG_INITIAL_TEAM_INDEX, -1L)
        initialTeamName = intent.getStringExtra(ARG_INITIAL_TEAM_NAME)
        val code = intent.getLongExtra(ARG_INITIAL_CATEGORY, ListCategory.FeedGroup.code)
        // An unknown code falls back to FeedGroup, as does a missing extra through its default.
        initialCategory = ListCategory.values().firstOrNull { it.code == code } ?: ListCategory.FeedGroup

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.title = initialTeamName ?: ""

        // The factory runs only when this activity's ViewModelStore has no SearchFileViewModel
        // yet, so a recreated screen reuses the same one.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = with(AppComponent.get()) {
                SearchFileViewModel(FileSearchUseCase(FileRepository(api, DatabaseHelper.instance), teamUserRepository), api) as T
            }
        })[SearchFileViewModel::class.java]

        filterViewModel.selectedCategory.value = SearchFileFilterViewModel.Category(initialCategory)
        // Glide is tied to this activity's lifecycle; checks go to the view model through
        // FileSelectedFunction, and taps go to SearchFileStashHandler with the file and its
        // position.
        adapter = SearchFileAdapter(Glide.with(this), FileSelectedFunction(viewModel)) { file, position -> SearchFileStashHandler(this).invoke(file, position) }
        findViewById<RecyclerView>(R.id.fileSearchList).apply {
            layoutManager = LinearLayoutManager(this@SearchFileActivity)
            adapter = this@SearchFileActivity.adapter
        }

        // Each new page list replaces the old one in showPages.
        viewModel.filePages.observe(this) { list -> showPages(list) }
        viewModel.loading.observe(this) { SearchLoadingVisibilityAction(this).invoke(LoadingState(it)) }
        viewModel.empty.observe(this) { findViewById<TextView>(R.id.fileSearchEmpty).visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.errorEvent.observe(this) { SnackbarUtils.makeSnackbarRes(this, it, -1).show() }
        viewModel.errorState.observe(this) { SnackbarUtils.makeSnackbarRes(this, it, -1).show() }
        viewModel.selectionState.observe(this) { SearchFileResultHandler(this).invoke(it) }
        viewModel.fileActions.observe(this) { action ->
            if (action is FileAction.DownloadFile)
                startService(FileDownloadService.createMultiFileIntent(this, ArrayList(action.files.map { it.fileInfo }), initialTeamIndex))
            // Only chat files open here; an OpenFile from another source starts nothing in this
            // observer.
            if (action is FileAction.OpenFile && action.openFileExtra is ListSourceItem.Chat)
                startActivity(ImageDetailViewActivity.createFilesIntent(this, action.openFileExtra.roomInfo, listOf(action.file.fileInfo), 0, 0))
        }
        viewModel.searchEvent.observe(this) { SearchFileResultHandler3(this).invoke(it) }

        // the picker: the screen's team, and the category chosen, searched again with the query shown
        if (viewModel.selectedTeamIndex == -1L) { viewModel.selectedTeamIndex = initialTeamIndex; viewModel.selectedCategory = initialCategory }
        viewModel.configState.observe(this) { SearchResultsBinder(this).invoke(it) }
        // The chosen code must match a ListCategory. Both view models take the category, and the
        // shown query, when not blank, is searched again.
        categoryView.onPoolSelected = { code ->
            viewModel.selectedCategory = ListCategory.values().first { it.code == code }
            filterViewModel.selectedCategory.value = SearchFileFilterViewModel.Category(viewModel.selectedCategory)
            updateCategories()
            searchView?.query?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { search(it) }
        }
        updateCategories()
    }

    private fun updateCategories() =
        CategoryListUpdater(viewModel).invoke(listOf(TeamIdentity(initialTeamIndex, initialTeamName.orEmpty())) to ListCategory.values().toList())

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_cloud, menu)
        val searchItem = menu.findItem(R.id.action_search)
        // This menu is shared with SearchCloudActivity; its select action is hidden here, and
        // selection starts through prepareFileAction instead.
        menuItem = menu.findItem(R.id.action_select).apply { isVisible = false }
        searchView = (searchItem.actionView as TeamUPSearchView).apply {
            setQueryHintWithoutIcon(getString(R.string.search_file_name))
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Whitespace around the query is trimmed before searching; a blank query
                    // starts none.
                    if (query.isNotBlank()) search(query.trim())
                    clearFocus()
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean = false
            })
        }
        searchItem.expandActionView()
        downloadItem = menu.findItem(R.id.action_download_selected)
        // selectionState must already hold a value when the menu is built, or the !! throws.
        applyState(this, viewModel.selectionState.value!!)
        return true
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // Only the download action is handled here; the rest go to the base class.
        if (item.itemId != R.id.action_download_selected) return super.onOptionsItemSelected(item)
        viewModel.downloadSelected()
        return true
    }

    /** Back leaves selection first. */
    override fun onBackPressed() {
        if (viewModel.selectionState.value is SelectionState.SelectionFirst) viewModel.endSelection() else super.onBackPressed()
    }

    /** Selection begins: every found file shows its check. */
    fun prepareFileAction() {
        // Starting again while already selecting would repeat startSelection, so that case is
        // skipped.
        if (viewModel.selectionState.value !is SelectionState.SelectionFirst) viewModel.startSelection()
    }

    /** Checks and unchecks the files of the selection. */
    fun getFileActionHandler(): SearchFileViewModel = viewModel

    /** Starts a new search of the picker's team and category; its pages are requested as the list scrolls. */
    fun search(query: String) = viewModel.search(SearchFileResultMapper(this).apply(viewModel.configState.value!!.copy(query = query)) as SearchFileFlow)

    private fun showPages(list: PagedReadOnlyList<SearchFileModel>) {
        currentList?.observer = null
        currentList = list
        // Order matters: the old list stops notifying the adapter before the new list and its
        // observer take over. loadAround(0) then asks for the first page, and scrolling asks for
        // the rest.
        adapter.currentPagingList = list
        list.observer = adapter
        adapter.applyDiffUpdates()
        list.loadAround(0)
    }

    /** A found file or folder the user tapped is opened. */
    fun showSearchResult(event: SearchFileEvent) = when (event) {
        is SearchFileEvent.OpenFile -> openFile(event.file)
        is SearchFileEvent.OpenFolder -> openFolder(event)
    }

    private fun openFile(file: SearchFileModel) {
        // Opens with the screen's team index, not a team from the search result.
        startActivity(ImageDetailViewActivity.createTeamFileIntent(this, initialTeamIndex, file.fileInfo))
    }

    /** A found cloud folder opens in the cloud, with the folders above it (from the drive's root) to go back through. */
    private fun openFolder(event: SearchFileEvent.OpenFolder) {
        // The list must not be empty: with [root, A, B], B is opened and [root, A] become its
        // parents. Each entry is typed as a folder first.
        val folders = event.parentFolders.map { it.toFileInfo().apply { type = "folder" } }
        startActivity(FileCollectionActivity.createCloudJumpIntent(event.teamIndex, this, folders.last(), ArrayList(folders.dropLast(1))))
    }

    /** The screen's filter: the category of files searched. */
    class SearchFileFilterViewModel : ViewModel() {
        class Category(val type: FileCategoryType)

        @JvmField val selectedCategory = MutableLiveData<Category>()
    }

    companion object {
        @JvmStatic
        fun getFilterViewModel(activity: SearchFileActivity) = activity.filterViewModel

        /** While selecting, the title counts the checked files and the download is offered; else the team's name shows. */
        @JvmStatic
        fun applyState(activity: SearchFileActivity, state: SelectionState) = with(activity) {
            val selecting = state is SelectionState.SelectionFirst
            // state.value is the count of checked files. Outside selection the team's name shows,
            // or nothing when there is none.
            supportActionBar?.title = if (selecting) getString(R.string.search_files_selected, state.value) else initialTeamName.orEmpty()
            // Before the menu exists downloadItem is null, so only the title changes; the action
            // stays hidden while no file is checked.
            downloadItem?.isVisible = selecting && state.value > 0
        }

        /**
         * FileCollectionActivity puts the team name, team index and category code under these
         * keys, and onCreate reads them back.
         */
        const val ARG_INITIAL_TEAM_NAME = "arg_initial_team_name"
        const val ARG_INITIAL_TEAM_INDEX = "arg_initial_team_index"
        const val ARG_INITIAL_CATEGORY = "arg_initial_category"
    }
}
