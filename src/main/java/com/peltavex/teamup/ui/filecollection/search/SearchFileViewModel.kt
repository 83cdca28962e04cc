package com.peltavex.teamup.ui.filecollection.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.peltavex.teamup.data.model.Folder
import com.peltavex.teamup.rnc.R
import io.reactivex.disposables.CompositeDisposable
import unnamed.AppComponent
import unnamed.ConfigState
import unnamed.ConnectivityReceiver
import unnamed.FileAction
import unnamed.FolderListCallback
import unnamed.ListCategory
import unnamed.PagedReadOnlyList
import unnamed.RemoteFileItem
import unnamed.ResetSearchFlagTask
import unnamed.RoomSelectionHandler
import unnamed.SchedulerProvider
import unnamed.SearchErrorHandler4
import unnamed.SearchFileErrorHandler
import unnamed.SearchFileEvent
import unnamed.SearchFileFlagResetTask
import unnamed.SearchFileFlow
import unnamed.SearchFileLoadState
import unnamed.SearchFileLoadedObserver
import unnamed.SearchFileModel
import unnamed.SearchFileOnRemote
import unnamed.SelectState
import unnamed.SelectionState
import unnamed.TeamUpApiClient

/**
 * The file search screen's state. Each search is a flow of pages (SearchFileFlow, loaded by
 * FileSearchTask's requests) shown as a paged list; the flow's state becomes the loading flag, the
 * empty result and the error messages. A found file opens as it is; a found cloud folder opens in
 * the cloud once its place (the folders above it) is known.
 */
class SearchFileViewModel(
    val searchFileOnRemote: SearchFileOnRemote,
    private val restApi: TeamUpApiClient
) : ViewModel() {
    val compositeDisposable = CompositeDisposable()

    /** A found file as the list shows it: with an empty check while selecting. */
    val mapper: (RemoteFileItem) -> SearchFileModel = { SearchFileModel(it, if (selecting) SelectState.CHECK_OFF else SelectState.VIEW) }

    /** The picker's team and category searched, and what it lists (CategoryListUpdater, SearchResultsBinder). */
    @JvmField var selectedTeamIndex = -1L
    @JvmField var selectedCategory = ListCategory.FeedGroup
    @JvmField val configState = MutableLiveData<ConfigState>()

    /** The flow of the current search and its pages, the list the screen shows. */
    @JvmField val fileFlow = MutableLiveData<SearchFileFlow>()
    @JvmField val filePages = MutableLiveData<PagedReadOnlyList<SearchFileModel>>()

    /** A page is on its way; a search has answered (so an empty list means nothing was found); its first page was empty. */
    @JvmField val loading = MutableLiveData(false)
    @JvmField val loaded = MutableLiveData(false)
    @JvmField val empty = MutableLiveData(false)

    /** The place of a found folder is being looked up. */
    @JvmField val searchFlag = MutableLiveData(false)

    /** A failure's message (a string resource): of a page (errorEvent) or of a folder's place (errorState, also read as uiState). */
    @JvmField val errorState = MutableLiveData<Int>()
    @JvmField val uiState = errorState
    @JvmField val errorEvent = MutableLiveData<Int>()

    /** A found file or folder to open. */
    @JvmField val searchEvent = MutableLiveData<SearchFileEvent>()

    /**
     * Selection: SelectionFirst with the count of checked files while the found files show checks
     * (a long press begins it), SelectionSecond while they are only viewed.
     */
    @JvmField val selectionState = MutableLiveData<SelectionState>(SelectionState.SelectionSecond(0))

    /** What the user asked done with the checked files (FileAction.DownloadFile). */
    @JvmField val fileActions = MutableLiveData<FileAction>()

    /** A notice of files the user's action took out of the list (SearchFileSubmitAction). */
    @JvmField val noticeChannel = MutableLiveData<unnamed.FileEvent>()

    private val selecting get() = selectionState.value is SelectionState.SelectionFirst

    private val stateObserver = Observer<SearchFileLoadState> { state ->
        when (state) {
            SearchFileLoadState.Loading -> loading.value = true
            is SearchFileLoadState.Loaded -> {
                SearchFileFlagResetTask(this).run()
                if (state.first) {
                    SearchFileLoadedObserver(this).accept(null)
                    empty.value = state.count == 0
                }
            }
            is SearchFileLoadState.Error -> {
                SearchFileFlagResetTask(this).run()
                SearchFileErrorHandler(this).invoke(state.throwable)
            }
        }
    }

    /** Shows a new search (its flow made by SearchFileResultMapper from the picker's team and category and the text); its pages load as the list scrolls. */
    fun search(flow: SearchFileFlow) {
        fileFlow.value?.state?.removeObserver(stateObserver)
        flow.state.observeForever(stateObserver)
        empty.value = false
        fileFlow.value = flow
        filePages.value = PagedReadOnlyList(PAGE_SIZE, PAGE_SIZE / 2, false, flow, mutableListOf())
    }

    fun onFileSelected(file: SearchFileModel, position: Int) {
        if (selecting) return handle(file, position)
        val info = file.fileInfo
        if (!info.isFolder) {
            // a chat's file opens with its room, once the room is loaded (RoomSelectionHandler)
            if (info.room != 0L) return openInRoom(file, position)
            searchEvent.value = SearchFileEvent.OpenFile(file, position)
            return
        }
        searchFlag.value = true
        compositeDisposable.add(
            restApi.service.getStorageParentFolders(info.teamIndex, info.fileId, PARENT_DEPTH)
                // from the drive's root down to the folder itself
                .map { result -> result.folders.map { Folder(it.folderId, it.folderName).apply { parentId = it.parentId } } }
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .doFinally(ResetSearchFlagTask(0, this))
                .subscribe({ FolderListCallback(this, file).invoke(it) }, { SearchErrorHandler4(0, this).invoke(it) })
        )
    }

    private fun openInRoom(file: SearchFileModel, position: Int) {
        compositeDisposable.add(AppComponent.get().roomRepository.loadRoom(file.fileInfo.room)
            .compose(SchedulerProvider.ioToMainThreadSchedulers())
            .subscribe(RoomSelectionHandler(this, file)::invoke) { searchEvent.value = SearchFileEvent.OpenFile(file, position) })
    }

    /** Every found file shows an empty check. */
    fun startSelection() = markFiles { SelectState.CHECK_OFF }

    /** The found files are only viewed again, none checked. */
    fun endSelection() = markFiles { SelectState.VIEW }

    /** The file's check is turned on, or off again (the screen's file action handler). */
    fun handle(file: SearchFileModel, position: Int) =
        markFiles { if (it.fileInfo.fileId == file.fileInfo.fileId) (if (it.selected == SelectState.CHECK_ON) SelectState.CHECK_OFF else SelectState.CHECK_ON) else it.selected }

    fun selectedFiles(): List<SearchFileModel> = filePages.value.orEmpty().filter { it.selected == SelectState.CHECK_ON }

    /** The checked files are downloaded; the screen leaves selection. */
    fun downloadSelected() {
        fileActions.value = FileAction.DownloadFile(selectedFiles())
        endSelection()
    }

    private fun markFiles(state: (SearchFileModel) -> SelectState) {
        val list = filePages.value
        list?.replaceMatching(list.map { SearchFileModel(it.searchedFile, state(it)) }) { it.fileInfo.fileId }
        val viewing = list?.all { it.selected == SelectState.VIEW } ?: true
        selectionState.value = if (viewing) SelectionState.SelectionSecond(0) else SelectionState.SelectionFirst(selectedFiles().size)
    }

    /** A failure as the message shown: with checkNetwork, a lost connection says so; else the request failed. */
    fun mapError(error: Throwable, checkNetwork: Boolean): Int =
        if (checkNetwork && !ConnectivityReceiver.instance.hasConnectedNetwork()) R.string.network_no_connected_error
        else R.string.temporarily_fail_to_request

    fun toErrorState(error: Throwable): Int = mapError(error, true)

    fun getErrorMessage(error: Throwable, checkNetwork: Boolean): Int = mapError(error, checkNetwork)

    override fun onCleared() {
        fileFlow.value?.state?.removeObserver(stateObserver)
        compositeDisposable.clear()
    }

    companion object {
        const val PAGE_SIZE = 30
        private const val PARENT_DEPTH = 20
    }
}
