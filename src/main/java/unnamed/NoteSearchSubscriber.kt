package unnamed

import com.peltavex.teamup.ui.note.search.NoteSearchDataSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class NoteSearchSubscriber(
    private val dataSource: NoteSearchDataSource
) : Consumer<Disposable> {
    /**
     * The event must be a Disposable; the search state then switches to Loading.
     */
    override fun accept(event: Disposable) {
        (event as Disposable)
        dataSource.stateHolder.postValue(NoteSearchState.Loading)
    }
}
