package unnamed

import io.reactivex.functions.Function
import com.peltavex.teamup.data.model.SimpleUserInfo

class ListViewModelMapper<T, R>(
    private val viewModel: PeopleListLoader
) : Function<T, R> {

    /**
     * Unchecked casts: the input must be a list of the people the mapper knows.
     */
    override fun apply(t: T): R = viewModel.mapper.buildItems(t as List<Any>) as R
}
