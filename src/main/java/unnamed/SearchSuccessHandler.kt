package unnamed

/**
 * Hands a page of found files to the paged list, each made a list item by the flow's mapper;
 * startIndex is where the page begins in the list.
 */
class SearchSuccessHandler<K>(
    private val flow: FileSearchTask<K>,
    private val startIndex: Int,
    private val callback: PagedReadOnlyList.PageCallback<K>
) : (List<FileSearchItem>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(items: List<FileSearchItem>) {
        callback.onItemsLoaded(items.map((flow as SearchFileFlow).mapper) as List<K>)
    }
}
