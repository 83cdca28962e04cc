/*
 * Keeps only vote items that are VoteImageItem instances, for filtering.
 */
package unnamed

object VoteImageItemPredicate : (VoteItem) -> Boolean {
    override fun invoke(item: VoteItem): Boolean {
        return item is VoteImageItem
    }
}
