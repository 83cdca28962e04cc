/*
 * Rx mapping step that takes a ReadStatusUseCase.Result and builds list items with the loader's
 * mapper. It uses the read list when people.isRead is true and the unread list otherwise.
 */
package unnamed

import com.peltavex.teamup.ui.people.common.LoadPeopleParam
import io.reactivex.functions.Function

class ReadStatusMapper<T, R>(
    private val peopleListLoader: PeopleListLoader,
    private val people: LoadPeopleParam.FeedReadUnReadPeople
) : Function<T, R> {
    override fun apply(o: T): R {
        // Input of any other type makes this cast throw ClassCastException.
        val result = o as ReadStatusUseCase.Result
        @Suppress("UNCHECKED_CAST")
        return peopleListLoader.mapper.buildItems(
            if (people.isRead) result.reads else result.unReads
        ) as R
    }
}
