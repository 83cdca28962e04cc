package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel

class SearchMapper(private val viewModel: UserViewModel) : mk4<Any?, Any?> {
    /**
     * Input must be a String query; any other type makes the cast throw.
     */
    override fun apply(t: Any?): Any? = viewModel.userSearch.search(t as String)
}
