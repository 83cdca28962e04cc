package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.search.NoteSearchActivity
import com.peltavex.teamup.ui.note.search.NoteSearchAndroidViewModel
import io.reactivex.functions.Consumer

class SearchQueryConsumer<T>(private val activity: NoteSearchActivity) : Consumer<T> {

    override fun accept(t: T) {
        val searchKey = t as SearchQuery
        // Queries under 2 characters only show an error dialog and leave the search state
        // unchanged.
        if (searchKey.text.length < 2) {
            val dialog = AlertDialogBuilder(activity)
            dialog.setMessage(R.string.too_short_query_error)
            dialog.show()
        } else {
            val model: NoteSearchAndroidViewModel = activity.viewModel
            val query = searchKey.text.toString()
            // Only a changed query posts a status and a new state, so repeating the same text
            // posts nothing.
            if (model.searchState.query != query) {
                when {
                    query.isEmpty() -> model.queryStatusLiveData.setValue(QueryStatus.Empty)
                    query.length < 2 -> model.queryStatusLiveData.setValue(QueryStatus.TooShort)
                    else -> model.queryStatusLiveData.setValue(QueryStatus.Valid)
                }
                // The state is replaced by a copy, then that copy is posted.
                model.searchState = model.searchState.copy(query = query)
                model.searchStateLiveData.setValue(model.searchState)
            }
        }
    }
}
