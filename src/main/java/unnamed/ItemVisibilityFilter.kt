/*
 * Keeps an item only when its key is in ItemKeyRegistry.
 */
package unnamed

object ItemVisibilityFilter : (ListItem3) -> Boolean {
    override fun invoke(item: ListItem3): Boolean {
        return ItemKeyRegistry.contains(item.toKey())
    }
}
