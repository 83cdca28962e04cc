package unnamed

import com.peltavex.teamup.ui.note.search.NoteSearchDataSource

/**
 * Hands the loaded search results to [callback], marking the search empty when nothing was found.
 */
class NoteSearchResultHandler(
    val dataSource: NoteSearchDataSource,
    val callback: PagedList.PageCallback<NoteSearched>
) : Function1<List<NoteSearched>, Unit> {
    override operator fun invoke(it: List<NoteSearched>) {
        // Empty results set SearchState.Empty, and the callback still receives the empty list.
        if (it.isEmpty()) dataSource.stateHolder.postValue(NoteSearchState.Empty)
        callback.onItemsLoaded(it)
    }
}
