/*
 * Returns a node's children by treating it as a ListItem3, first unwrapping it with original()
 * when includeParent is set. It returns an empty list when the node or its children are null.
 */
package unnamed

class ChildrenProvider<N>(
    val includeParent: Boolean
): ChildrenFunction<N> {
    override fun childrenOf(t: N): Iterable<N> {
        // If the node is not a ListItem3 or null, either cast throws ClassCastException.
        val item = if (includeParent) {
            (t as ListItem3?)?.original()
        } else {
            t as ListItem3?
        }
        @Suppress("UNCHECKED_CAST")
        val childrenList = item?.children() as Iterable<N>?
        return childrenList ?: emptyList()
    }
}
