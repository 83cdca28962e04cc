/*
 * Posts the Loaded search state each time a note list arrives, ignoring the list's contents.
 */
package unnamed

import androidx.lifecycle.Observer as Consumer
import unnamed.NoteSentItem as NoteInboxItem

class LoadedListObserver(
    private val viewModel: NoteListLoader
) : Consumer<List<NoteInboxItem>> {
    override fun onChanged(t: List<NoteInboxItem>) {
        viewModel.stateHolder.postValue(NoteSearchState.Loaded)
    }
}
