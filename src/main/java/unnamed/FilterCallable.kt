/*
 * Keeps the request's people whose name contains the query, case-sensitively, and tags each match
 * with that query; a null name never matches.
 */
package unnamed

import java.util.concurrent.Callable

class FilterCallable(
    private val request: PeopleSearch.Param
): Callable<List<PersonListItem>> {
    override fun call(): List<PersonListItem> {
        val keyword = request.query
        return request.people.filter { item ->
            item.name?.contains(keyword) ?: false
        }.map { item ->
            item.copy(
                matchedQuery = keyword
            )
        }
    }
}
