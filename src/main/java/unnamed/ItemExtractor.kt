package unnamed

import io.reactivex.functions.Function

object ItemExtractor : Function<PagedDataSource, PagedDataSource.StateHolder> {
    /**
     * Maps each paged data source to its stateHolder property.
     */
    override fun apply(itemPagedDataSource: PagedDataSource): PagedDataSource.StateHolder = itemPagedDataSource.stateHolder
}
