package unnamed

import io.reactivex.functions.Function

class PeopleListItemsMapper(private val repository: PeopleListLoader) : Function<List<*>, List<PeopleListItem>> {
    /**
     * Entries the mapper doesn't know are dropped.
     */
    override fun apply(it: List<*>): List<PeopleListItem> {
        return repository.mapper.buildItems(it.filterNotNull())
    }
}
