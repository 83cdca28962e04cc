/*
 * Presents itemList as a read-only List that grows at either end as pages load from a
 * ResultLoader. loadNext and loadPrevious compare the accessed position with prefetchDistance to
 * decide whether to request a page. The append and prepend callbacks insert the results and then
 * ask boundaryCallback to dispatch diff updates. Each end has a FetchState whose noMoreItems flag
 * is set once a page comes back shorter than pageSize. startState.fetchingIndex is 0 while a
 * prepend is pending and -1 otherwise, while endState.fetchingIndex holds the index where the
 * latest append request started.
 */
package unnamed

class PagedList<T : Any>(
    private val pageSize: Int,
    private val prefetchDistance: Int,
    val placeholdersEnabled: Boolean,
    private val dataSource: ResultLoader<T>,
    private val itemList: MutableList<T>
) : List<T> {
    interface PageCallback<T> {
        fun onItemsLoaded(list: List<T>)
    }

    var boundaryCallback: PagingAdapter<T, *>? = null

    private data class FetchState(var fetchingIndex: Int = -1, var noMoreItems: Boolean = false)

    private val endState = FetchState()
    private val startState = FetchState()

    private val appendCallback = object : PageCallback<T> {
        override fun onItemsLoaded(list: List<T>) {
            // A short page ends loading at this end, for example 7 items when pageSize is 20.
            if (list.size < pageSize) {
                endState.noMoreItems = true
            }
            itemList.addAll(list)

            boundaryCallback?.dispatchDiffUpdates()
        }
    }

    private val prependCallback = object : PageCallback<T> {
        override fun onItemsLoaded(list: List<T>) {
            if (list.size < pageSize) {
                startState.noMoreItems = true
            }
            // Clearing the pending marker lets loadPrevious send the next prepend request.
            startState.fetchingIndex = -1
            // Existing items shift down by list.size, so the positions held by callers move as
            // well.
            itemList.addAll(0, list)

            boundaryCallback?.dispatchDiffUpdates()
        }
    }

    override val size: Int
        get() = itemList.size

    override operator fun get(i: Int): T = itemList[i]

    override fun contains(element: T): Boolean = itemList.contains(element)

    override fun containsAll(elements: Collection<T>): Boolean = itemList.containsAll(elements)

    override fun indexOf(element: T): Int = itemList.indexOf(element)
    override fun isEmpty(): Boolean = itemList.isEmpty()
    override fun iterator(): Iterator<T> = itemList.iterator()
    override fun lastIndexOf(element: T): Int = itemList.lastIndexOf(element)
    override fun listIterator(): ListIterator<T> = itemList.listIterator()
    override fun listIterator(index: Int): ListIterator<T> = itemList.listIterator(index)
    override fun subList(fromIndex: Int, toIndex: Int): List<T> = itemList.subList(fromIndex, toIndex)

    fun loadPrevious(getPosition: Int): Boolean {
        if (startState.noMoreItems) return false

        var isLoading = false
        // A request is sent only when the position is within prefetchDistance of the top and no
        // prepend is pending. For example, a distance of 5 triggers for positions 0 to 5.
        if (prefetchDistance >= getPosition && startState.fetchingIndex == -1) {

            startState.fetchingIndex = 0

            // The current first item is the key, and it is null when the list is empty.
            val lastKey = if (itemList.isNotEmpty()) {
                itemList.first()
            } else null
            val param = DataSourceParam(0, lastKey, DataSourceParam.LoadWay.BEFORE, pageSize)

            dataSource.load(param, prependCallback)

            isLoading = true
        }

        return isLoading
    }

    /**
     * This clears the exhausted flag and checks position 0, which passes any non-negative
     * prefetchDistance. No request is sent while a prepend is still pending.
     */
    fun retryPrevious() {
        startState.noMoreItems = false
        loadPrevious(0)
    }

    fun loadNext(getPosition: Int) {
        // Initial load: offset 0 and no key. endState is not touched on this path.
        if (itemList.isEmpty() && getPosition == 0) {

            val param = DataSourceParam<T?>(0, null, DataSourceParam.LoadWay.AFTER, pageSize)

            dataSource.load(param, appendCallback)
            return
        }

        var isLoading = false
        if (itemList.isNotEmpty() && !endState.noMoreItems) {
            val lastIndex = itemList.size - 1

            if (lastIndex >= getPosition || endState.fetchingIndex == -1) {
                // For example, with 50 items (lastIndex 49) and prefetchDistance 10, positions 39
                // to 49 qualify.
                if (prefetchDistance >= lastIndex - getPosition) {

                    // fetchingIndex still holds the start of the previous append, so a new one
                    // goes out only once the position passes it. For example, after a request from
                    // 50, the position must be at least 51.
                    if (endState.fetchingIndex < getPosition) {
                        endState.fetchingIndex = lastIndex + 1

                        val lastKey = if (itemList.isNotEmpty()) itemList.last() else null
                        val param = DataSourceParam(endState.fetchingIndex, lastKey, DataSourceParam.LoadWay.AFTER, pageSize)
                        dataSource.load(param, appendCallback)

                        isLoading = true
                    }
                }
            }
        }

        // When no append was started, the same position is checked against the top of the list.
        if (!isLoading) {
            loadPrevious(getPosition)
        }
    }

    /**
     * Predicate that is true for items whose key from distinctFunc equals value.
     */
    private class DistinctFilter<T, R>(private val value: R, private val distinctFunc: (T) -> R) : (T) -> Boolean {
        override fun invoke(it: T): Boolean {
            return distinctFunc.invoke(it) == value
        }
    }

    // Removes the items whose key matches one of the identifiers and returns how many identifiers matched.
    fun <R> countDistinct(identifier: List<R>, distinctFunc: (T) -> R): Int {
        var count = 0
        identifier.forEach { id ->
            if (itemList.removeAll(DistinctFilter(id, distinctFunc))) ++count
        }
        // Observers are notified once after all removals, even when nothing matched.
        boundaryCallback?.dispatchDiffUpdates()
        return count
    }
}
