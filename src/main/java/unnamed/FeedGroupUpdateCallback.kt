/*
 * Applies a loaded list of public feed groups to the view model: it records the chosen group name
 * and tab, stores a mutable copy of the list, sets the empty view state, and only then clears the
 * loading flag.
 */
package unnamed

import com.peltavex.teamup.data.model.PublicFeedGroupInfo
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupViewModel

internal class FeedGroupUpdateCallback(
    private val viewModel: PublicFeedGroupViewModel,
    private val selectedGroupName: String?,
    private val tab: PublicFeedGroupViewModel.Tab
) : (List<PublicFeedGroupInfo>) -> Unit {

    override fun invoke(list: List<PublicFeedGroupInfo>) {
        viewModel.selectedGroupName.value = selectedGroupName
        viewModel.selectedTab.value = tab
        viewModel.hasGroups = !list.isEmpty()

        viewModel.groups.value = list.toMutableList()

        if(list.isEmpty())
        {
            // The second flag is true only when a group name was selected, so a null name gives
            // (true, false).
            viewModel.emptyState.value = PublicFeedGroupViewModel.EmptyViewState(true, selectedGroupName != null)
        }
        else
        {
            viewModel.emptyState.value = PublicFeedGroupViewModel.EmptyViewState(false, false)
        }

        viewModel.isLoading = false
    }
}
