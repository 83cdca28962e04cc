package unnamed

/**
 *
 * 각 노드에서 자식들을 어떻게 찾을 것인지를 정의합니다.
 *
 */
object NodeChildren : ChildrenProvider<ListItem> {
    /**
     * Children come from the wrapped original item, not from the ListItem itself.
     */
    override fun getChildren(item: ListItem): Iterable<ListItem> =
        item.original.children()
}
