/*
 * Keeps a growing item list behind a List interface and fetches more pages from a DataSource as
 * reads approach the end. loadAround requests the next page once the index is within
 * prefetchDistance of the last loaded item. pageCallback appends the page, stops paging when a
 * page is short, and tells the observer adapter to apply diffs. removeMatching and replaceMatching
 * edit itemList in place by key and also notify the observer.
 */
package unnamed

/**
 * 페이징이 적용된 읽기 전용 리스트
 */
class PagedReadOnlyList<T : Any>(
        private val pageSize: Int,
        private val prefetchDistance: Int,
        internal val placeholdersEnabled: Boolean,
        private val dataSource: DataSource<T>,
        private val itemList: MutableList<T>
) : List<T> by itemList {

    /**
     * The adapter told to apply diffs after each load, removal or replacement; while it is null,
     * changes go unreported.
     */
    var observer: PagingRecyclerAdapter<T, *>? = null

    private val pageCallback: PageCallback<T> = object : PageCallback<T> {
        override fun onItemsLoaded(items: List<T>) {
            if (items.isEmpty()) {
                endReached = true
            }

            // A page shorter than pageSize, an empty one included, ends paging, so every later
            // loadAround call returns at once.
            if (items.size < pageSize) {
                endReached = true
            }

            itemList.addAll(items)
            observer?.applyDiffUpdates()
        }
    }

    /**
     * Start index of the latest page request, or -1 before the first; it stops the same page from
     * being requested twice.
     */
    private var lastRequestedIndex = -1
    var endReached = false

    fun loadAround(index: Int) {
        if (endReached) {
            return
        }

        val maxLoadedItem = itemList.size - 1
        if (maxLoadedItem < index && lastRequestedIndex != -1) {
            // 아직 로딩되지 않았지만 로딩요청이 들어간 상태
            return
        }

        // Example: 20 items loaded (max 19), prefetchDistance 5, reading index 15 gives a
        // threshold of 4, so the page starting at 20 is requested with item 19 as lastItem;
        // reading 16 then does nothing because lastRequestedIndex is 20.
        val loadThreshold = maxLoadedItem - index
        if (prefetchDistance >= loadThreshold && lastRequestedIndex < index) {
            // 로딩 요청이 필요한 상태
            lastRequestedIndex = maxLoadedItem + 1
            dataSource.load(lastRequestedIndex, if (itemList.isEmpty()) null else itemList.last(), pageSize, pageCallback)
        }
    }

    /**
     * Returns the total number of entries removed; a key repeated in deletedObjects removes
     * nothing on its later passes because the earlier pass already shrank the list.
     */
    fun <R> removeMatching(deletedObjects: List<T>, distinctFunc: (T) -> R): Int {
        var removedCount = 0

        deletedObjects.forEach { deletedObject ->
            // 뒤에서부터 삭제해야 앞쪽 삭제로 인덱스가 밀리지 않음
            itemList.withIndex()
                    .filter { distinctFunc(deletedObject) == distinctFunc(it.value) }
                    .map { it.index }
                    .reversed()
                    .forEach {
                        itemList.removeAt(it)
                        removedCount++
                    }
        }

        observer?.applyDiffUpdates()
        return removedCount
    }

    /**
     * Every entry whose key matches is overwritten, so several entries sharing a key all become
     * the same object; the count includes each overwrite.
     */
    fun <R> replaceMatching(modifiedObjects: List<T>, distinctFunc: (T) -> R): Int {
        var updatedCount = 0

        modifiedObjects.forEach { updatedObject ->
            itemList.withIndex()
                .filter { distinctFunc(updatedObject) == distinctFunc(it.value) }
                .map { it.index }
                .forEach {
                    itemList[it] = updatedObject
                    updatedCount++
                }
        }

        observer?.applyDiffUpdates()
        return updatedCount
    }

    interface PageCallback<T> {
        fun onItemsLoaded(items: List<T>)
    }

    /** Loads pageSize items from startIndex on, after lastItem (null for the first page). */
    interface DataSource<T> {
        fun load(startIndex: Int, lastItem: T?, pageSize: Int, callback: PageCallback<T>)
    }
}
