/*
 * Passes each loaded NoteSentItem list straight to the page callback.
 */
package unnamed

class ListCallback(private val listener: PagedList.PageCallback<NoteSentItem>) : Function1<List<NoteSentItem>, Unit> {
	override fun invoke(p1: List<NoteSentItem>) {
        listener.onItemsLoaded(p1)
    }

}
