/*
 * Handles a search action from a TextView. Queries shorter than two characters only show an error
 * dialog. Longer ones, if they differ from the current config's text, post a DetailState and
 * publish an updated config.
 */
package unnamed

import android.widget.TextView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.search.NoteSearchActivity
import com.peltavex.teamup.ui.note.search.NoteSearchAndroidViewModel
import io.reactivex.functions.Consumer

class SearchQueryConsumer<T>(private val activity: NoteSearchActivity) : Consumer<T> {

    override fun accept(t: T) {
        val searchKey = t as TextView
        // Length is counted in chars: "ab" passes, "a" shows the dialog.
        if (searchKey.text.length < 2) {
            val dialog = AlertDialogBuilder(activity)
            dialog.setMessage(R.string.too_short_query_error)
            dialog.show()
        } else {
            val model: NoteSearchAndroidViewModel = activity.viewModel
            val query = searchKey.text.toString()
            if (model.searchConfig.text != query) {
                when {
                    query.isEmpty() -> model.actionData.setValue(DetailState.Loading)
                    query.length < 2 -> model.actionData.setValue(DetailState.Success)
                    else -> model.actionData.setValue(DetailState.Initial)
                }
                // The config is replaced before it is published, so observers and the next
                // comparison see the new text. Repeating the same query publishes nothing.
                model.searchConfig = model.searchConfig.copy(text = query)
                model.searchConfigData.setValue(model.searchConfig)
            }
        }
    }
}
