package unnamed

import com.peltavex.teamup.ui.note.search.NoteSearchDataSource

class NoteSearchResultObserver(private val dataSource: NoteSearchDataSource) : JConsumer<List<*>> {
    /**
     * Any list, even an empty one, returns the data source to Idle and its items are never read;
     * postValue allows this off the main thread.
     */
    override fun accept(t: List<*>) {
        dataSource.stateData.postValue(NoteSearchState.Idle)
    }

}
