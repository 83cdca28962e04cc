package unnamed

import com.peltavex.teamup.ui.note.search.NoteSearchDataSource
import io.reactivex.disposables.Disposable

class NoteSearchSubscriber<T>(
    private val dataSource: NoteSearchDataSource
) : Consumer<T> {
    /**
     * The event must be a Disposable; the search state then switches to Loading.
     */
    override fun onChanged(event: T) {
        (event as Disposable)
        dataSource.searchState.postValue(NoteSearchState.Loading)
    }
}
