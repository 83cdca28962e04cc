/*
 * Error callback that converts a throwable into the view model's error state and sets it as
 * uiState.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel

class SearchErrorHandler2(
    private val viewModel: SearchFileViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.uiState.setValue(viewModel.toErrorState(throwable))
    }
}
