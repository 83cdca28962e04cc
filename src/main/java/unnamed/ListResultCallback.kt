/*
 * Function adapter that forwards a loaded NoteInbox list to the page callback's onItemsLoaded.
 */
package unnamed

class ListResultCallback(private val callback: PagedList.PageCallback<NoteInbox>) : (List<NoteInbox>) -> Unit {
    override fun invoke(list: List<NoteInbox>) {
        callback.onItemsLoaded(list)
    }
}
