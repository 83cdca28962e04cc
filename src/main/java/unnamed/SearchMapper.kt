/*
 * An Rx mapping step that runs the view model's user search on each emitted string.
 */
package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.functions.Function

class SearchMapper(private val viewModel: UserViewModel) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? = viewModel.userSearch.search(t as String)
}
