package unnamed

import com.peltavex.teamup.ui.note.search.NoteSearchDataSource
import io.reactivex.functions.Consumer

/**
 * Ignores the list's contents; every result, even an empty one, posts Idle to the state holder.
 */
class NoteSearchResultObserver(private val dataSource: NoteSearchDataSource) : Consumer<List<*>> {
    override fun accept(t: List<*>) {
        dataSource.stateHolder.postValue(NoteSearchState.Idle)
    }

}
