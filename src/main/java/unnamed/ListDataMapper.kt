package unnamed

import io.reactivex.functions.Function

object ListDataMapper : Function<List<PeopleListItem>, PeopleHolder> {
    /**
     * Wraps the list as is in a PeopleHolder.
     */
    override fun apply(result: List<PeopleListItem>) = PeopleHolder(result)
}
