/*
 * Passes loaded sent-note items to a page callback as a copied list.
 */
package unnamed

class UnitListCallback(val callback: PagedList.PageCallback<NoteSentItem>) : Function1<List<NoteSentItem>, Unit> {
    override fun invoke(p1: List<NoteSentItem>) {
        callback.onItemsLoaded(p1.toList())
    }

}
