package unnamed

/** Where the pages of one file search stand: a page on its way, the last page's size, or a failure. */
sealed class SearchFileLoadState {
    object Loading : SearchFileLoadState()
    data class Loaded(val count: Int, val first: Boolean) : SearchFileLoadState()
    data class Error(val throwable: Throwable) : SearchFileLoadState()
}
