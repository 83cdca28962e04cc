package unnamed

import com.peltavex.teamup.ui.note.search.NoteSearchDataSource

class NoteSearchSubscriber<T>(
    private val dataSource: NoteSearchDataSource
) : Consumer<T> {
    /**
     * The event must be a Disposable2; the search state then switches to Loading.
     */
    override fun onChanged(event: T) {
        (event as Disposable2)
        dataSource.searchState.l(NoteSearchState.Loading)
    }
}
