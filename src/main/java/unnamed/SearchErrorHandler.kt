/*
 * Reports a failed search by posting NoteSearchState.Error with the throwable to the data source's
 * state holder.
 */
package unnamed

import com.peltavex.teamup.ui.note.search.NoteSearchDataSource

class SearchErrorHandler(
    private val dataSource: NoteSearchDataSource
) : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        dataSource.stateHolder.postValue(NoteSearchState.Error(t))
    }
}
