/*
 * Receives a team list from an Rx stream, replaces the view model's teams with it, refreshes
 * state, then posts a TeamsUpdate carrying that list.
 */
package unnamed

import com.peltavex.teamup.ui.select.user.SelectUserViewModel
import io.reactivex.functions.Consumer

class TeamListObserver<T : Any?>(
    private val viewModel: SelectUserViewModel
) : Consumer<Any?> {

    override fun accept(it: Any?) {
        val teams = it as List<*>

        viewModel.teams.clear()
        viewModel.teams.addAll(teams)
        viewModel.updateState()
        viewModel.stateLiveData.postValue(
            SelectUserController.TeamsUpdate(
                viewModel.teams
            )
        )
    }

}
