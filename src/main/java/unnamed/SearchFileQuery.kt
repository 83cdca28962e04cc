package unnamed

/**
 * What a file search asks for: the team searched in, the text and the kind of files (board, chat,
 * stash or cloud).
 */
data class SearchFileQuery(
    val targetIndex: Long,
    val query: String,
    val type: FileSearchUseCase.SearchType
)

/** The members of a search flow under the names its loading task reads them by. */
val SearchFileFlow.condition: SearchFileQuery get() = query
val SearchFileFlow.searchFileUseCase: FileSearchUseCase get() = searchFileOnRemote
val SearchFileFlow.disposables get() = compositeDisposable

/** The search screen that makes each search's flow from its picker's state (SearchFileResultMapper). */
typealias SearchFileFragment = com.peltavex.teamup.ui.filecollection.search.SearchFileActivity
