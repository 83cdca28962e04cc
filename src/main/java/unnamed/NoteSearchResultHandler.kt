package unnamed

import com.peltavex.teamup.ui.note.search.NoteSearchDataSource
import kotlin.jvm.internal.Lambda

/**
 * Hands the loaded search results to [callback], marking the search empty when nothing was found.
 */
class NoteSearchResultHandler(
    val dataSource: NoteSearchDataSource,
    val callback: di0.a<String, NoteSearchResultTo.NoteSearched>
) : Lambda<Unit>(1), Function1<List<NoteSearchResultTo.NoteSearched> , Unit> {
    override operator fun invoke(it: List<NoteSearchResultTo.NoteSearched>) {
        // Empty results set SearchState.Empty, and the callback still receives the empty list.
        if (it.isEmpty()) dataSource.state.postValue(SearchState.Empty)
        callback.a(it)
    }
}
