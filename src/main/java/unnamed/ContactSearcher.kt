/*
 * Runs a people search lazily: the Single runs SearchTask with the application context only when
 * subscribed.
 */
package unnamed

import com.peltavex.teamup.common.TeamUPApplication
import io.reactivex.Single

class ContactSearcher {
    data class Param(
        val query: String,
        val people: LinkedHashMap<GroupItemViewModel, List<PersonListItem>>
    )

    fun search(parameter: Param): Single<List<PeopleListItem>> {
        return Single.fromCallable(SearchTask(parameter, TeamUPApplication.instance.applicationContext))
    }

}
