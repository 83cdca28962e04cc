package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.functions.Action

/** The department's users were asked for (or not): the loading view goes. */
class AfterDepartmentLoadAction(private val viewModel: UserViewModel) : Action {
    override fun run() {
        viewModel.loadingFinishedEvent.value = Event(Unit)
    }
}
