package unnamed

import io.reactivex.Single

class PeopleSearch {
    /**
     * Pairs the query text with the people list it applies to.
     */
    data class Param(val query: String, val people: List<PersonListItem>)

    /** The people of the list whose name holds the query, marked with it. */
    fun search(parameter: Param): Single<List<PersonListItem>> = Single.fromCallable(FilterCallable(parameter))
}
