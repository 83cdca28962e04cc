/*
 * Action that turns the view model's loading flag off; postValue allows it to run off the main
 * thread.
 */
package unnamed

import io.reactivex.functions.Action

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel

internal class SearchFileFlagResetTask(
    val viewModel: SearchFileViewModel
) : Action {
    final override fun run() {
        viewModel.loading.postValue(false)
    }
}
