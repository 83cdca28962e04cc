/*
 * Updates a NoteSentAndroidViewModel in response to NoteAction events. Deletions go to the loaded
 * paged data, new notes retry its previous page, and delete-all triggers a full refresh. Events
 * for another team are ignored.
 */
package unnamed

import com.peltavex.teamup.ui.note.list.send.NoteSentAndroidViewModel
import io.reactivex.functions.Consumer

class NoteSentEventHandler<T>(
    val model: NoteSentAndroidViewModel
) : Consumer<T> {
    override fun accept(o: T) {

        // A null event returns quietly; a non-null value that is not a NoteAction throws
        // ClassCastException.
        val event = o as NoteAction? ?: return
        val viewModel = model
        val action: NoteAction = event
        when(action){
            is NoteAction.NoteDelete ->{
                val noteHolderIndex = action.noteIndex
                // With no paged data loaded yet, a delete has nothing to act on.
                val messages = viewModel.pagedData.value ?: return
                messages.countDistinct(listOf(noteHolderIndex)) { it.noteIndex }
            }
            is NoteAction.NoteNew ->{
                // Events whose teamIndex differs from the view model's are ignored.
                if (action.teamIndex == viewModel.teamIndex){
                    viewModel.pagedData.value?.retryPrevious() ?: return
                }
            }
            is NoteAction.NoteDeleteAll -> {
                if (action.teamIndex==viewModel.teamIndex){
                    val deleteAllType = action.deleteAllType
                    // Only SENT or RESERVED deletions refresh; any other delete-all type leaves
                    // the list as is.
                    if (deleteAllType == NoteAction.NoteDeleteAllType.SENT ||
                        deleteAllType == NoteAction.NoteDeleteAllType.RESERVED
                    ) {
                        viewModel.refresh()
                    }
                }
            }
            else -> {
            }
        }
    }
}
