package unnamed

object ItemExtractor : MapFunction<PagedDataSource, PagedDataSource.StateHolder> {
    /**
     * Maps each paged data source to its stateHolder property.
     */
    override fun apply(itemPagedDataSource: PagedDataSource): PagedDataSource.StateHolder = itemPagedDataSource.stateHolder
}
