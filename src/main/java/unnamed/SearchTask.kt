/*
 * Builds one flat list for a people search. Groups are taken in the map's insertion order, and
 * each one adds a header with its match count. The header is followed by the matching people
 * tagged with the query, or by a single no-result item.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.rnc.R
import java.util.concurrent.Callable

class SearchTask(private val params: ContactSearcher.Param, private val context: Context) :
    Callable<List<PeopleListItem>> {

    override fun call(): List<PeopleListItem> {
        val result = mutableListOf<PeopleListItem>()

        val results = params.people.map {
            val groupName = it.key.groupName
            // Matching is a case-sensitive substring test, and a person with a null name never
            // matches.
            val list = it.value?.filter { it.name?.contains(params.query) ?: false }
            result.add(GroupItemViewModel(groupName, list?.size))
            if (it.value?.any { it.name?.contains(params.query) ?: false } ?: false) {
                list?.let {
                    result.addAll(list.map {
                        it.copy(matchedQuery = params.query)
                    })
                }
            } else {
                // A group with zero matches still gets its header with a count of 0, followed by
                // this item.
                val emptyText = context.getString(R.string.search_people_no_result)
                result.add(EmptyItemViewModel(emptyText))
            }

            result
        }
        return result
    }
}
