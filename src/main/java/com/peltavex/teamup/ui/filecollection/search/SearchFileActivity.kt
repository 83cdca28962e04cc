package com.peltavex.teamup.ui.filecollection.search

import android.os.Bundle
import android.util.Base64
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.peltavex.teamup.api.retrofit.response.CloudSearchFile
import com.peltavex.teamup.custom.TeamUPSearchView
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.image.ImageDetailViewActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import unnamed.BaseActivity
import unnamed.FileSearchItem
import unnamed.ListCategory
import unnamed.LoadingState
import unnamed.PagedReadOnlyList
import unnamed.SearchFileAdapter
import unnamed.SearchFileModel
import unnamed.SearchLoadingVisibilityAction
import unnamed.SearchedChatFile
import unnamed.SearchedCloudFile
import unnamed.SearchedFeedFile
import unnamed.SelectState
import unnamed.TeamUpApiClient

/**
 * Searches a team's files by name in one category: board (feed group) files, chat files, or the
 * cloud. FileCollectionActivity opens it with the team and the category code as longs.
 */
class SearchFileActivity : BaseActivity() {

    var initialTeamIndex: Long = -1L
    var initialTeamName: String? = null
    var initialCategory: ListCategory = ListCategory.FeedGroup

    var searchView: TeamUPSearchView? = null
    var menuItem: android.view.MenuItem? = null
    lateinit var adapter: SearchFileAdapter

    private var currentList: PagedReadOnlyList<SearchFileModel>? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_file)

        initialTeamIndex = intent.getLongExtra(ARG_INITIAL_TEAM_INDEX, -1L)
        initialTeamName = intent.getStringExtra(ARG_INITIAL_TEAM_NAME)
        val code = intent.getLongExtra(ARG_INITIAL_CATEGORY, ListCategory.FeedGroup.code)
        initialCategory = ListCategory.values().firstOrNull { it.code == code } ?: ListCategory.FeedGroup

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.title = initialTeamName ?: ""

        adapter = SearchFileAdapter(Glide.with(this), { file, _ -> openFile(file) }, { _, _ -> })
        findViewById<RecyclerView>(R.id.fileSearchList).apply {
            layoutManager = LinearLayoutManager(this@SearchFileActivity)
            adapter = this@SearchFileActivity.adapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_cloud, menu)
        val searchItem = menu.findItem(R.id.action_search)
        menuItem = menu.findItem(R.id.action_select).apply { isVisible = false }
        searchView = (searchItem.actionView as TeamUPSearchView).apply {
            setQueryHintWithoutIcon(getString(R.string.search_file_name))
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    if (query.isNotBlank()) search(query.trim())
                    clearFocus()
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean = false
            })
        }
        searchItem.expandActionView()
        return true
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /** Starts a new paged result list for the query; each page is requested as the list scrolls. */
    fun search(query: String) {
        disposables.clear()
        val source = object : PagedReadOnlyList.DataSource<SearchFileModel> {
            override fun load(startIndex: Int, lastItem: SearchFileModel?, pageSize: Int,
                              callback: PagedReadOnlyList.PageCallback<SearchFileModel>) {
                disposables.add(loadPage(query, startIndex, pageSize)
                    .map { items -> items.map { SearchFileModel(it, SelectState.VIEW) } }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { SearchLoadingVisibilityAction(this@SearchFileActivity).invoke(LoadingState(true)) }
                    .doFinally { SearchLoadingVisibilityAction(this@SearchFileActivity).invoke(LoadingState(false)) }
                    .subscribe({ items ->
                        callback.onItemsLoaded(items)
                        if (startIndex == 0 && items.isEmpty()) {
                            findViewById<TextView>(R.id.fileSearchEmpty).visibility = View.VISIBLE
                        }
                    }, Throwable::printStackTrace))
            }
        }
        val list = PagedReadOnlyList(PAGE_SIZE, PAGE_SIZE / 2, false, source, mutableListOf())
        currentList?.observer = null
        currentList = list
        adapter.currentPagingList = list
        list.observer = adapter
        adapter.applyDiffUpdates()
        findViewById<TextView>(R.id.fileSearchEmpty).visibility = View.GONE
        list.loadAround(0)
    }

    private fun loadPage(query: String, start: Int, count: Int): Single<List<FileSearchItem>> {
        val api = TeamUpApiClient.instance.edgeApi
        return when (initialCategory) {
            ListCategory.FeedGroup -> api.searchFileFeeds(initialTeamIndex, count, start.toLong(), query, null, 0, 0, null, null)
                .map { result ->
                    result.feeds.map {
                        SearchedFeedFile(fileInfo(it.fileId, it.fileName, it.fileType, it.fileSize, it.fileCreatedTime, it.fileOwnerIndex),
                            "", query, it.feedIndex, it.feedGroupIndex, it.feedGroupName)
                    }
                }
            ListCategory.Conversation -> api.searchFileChat(initialTeamIndex, count, start.toLong(), query, null, 0, 0, null, null)
                .map { result ->
                    result.chats.map {
                        SearchedChatFile(fileInfo(it.fileId, it.fileName, it.fileType, it.fileSize, it.fileCreatedTime, it.fileOwnerIndex),
                            "", query, it.roomIndex, it.msgIndex, "", true)
                    }
                }
            // The cloud search takes the query Base64-encoded, as SearchCloudPresenter sends it.
            else -> TeamUpApiClient.instance.searchCloud(initialTeamIndex, start, count,
                    Base64.encodeToString(query.toByteArray(), Base64.NO_WRAP), null)
                .map { result -> CloudSearchFile.toFileInfoList(result.files).map { SearchedCloudFile(it, "", query) } }
        }
    }

    private fun fileInfo(id: String, name: String, type: String, size: Long, created: Long, owner: Long?) =
        FileInfo().apply {
            fileId = id
            this.name = name
            this.type = type
            this.size = size
            createdTime = created
            modifiedTime = created
            ownerId = owner ?: 0L
        }

    private fun openFile(file: SearchFileModel) {
        startActivity(ImageDetailViewActivity.createTeamFileIntent(this, initialTeamIndex, file.fileInfo))
    }

    companion object {
        const val ARG_INITIAL_TEAM_NAME = "arg_initial_team_name"
        const val ARG_INITIAL_TEAM_INDEX = "arg_initial_team_index"
        const val ARG_INITIAL_CATEGORY = "arg_initial_category"
        private const val PAGE_SIZE = 30
    }
}
