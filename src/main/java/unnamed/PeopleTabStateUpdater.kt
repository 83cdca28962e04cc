/*
 * Stores each new people tab state as currentState before setting stateLiveData, so observers
 * notified by setValue already see the stored state.
 */
package unnamed

import com.peltavex.teamup.ui.people.PeopleTabViewModel

class PeopleTabStateUpdater(
    private val viewModel: PeopleTabViewModel
) : (PeopleTabState) -> Unit {
    override fun invoke(state: PeopleTabState) {
        viewModel.currentState = state
        viewModel.stateLiveData.setValue(state)
    }
}
