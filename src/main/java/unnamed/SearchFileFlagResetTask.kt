package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel

internal class SearchFileFlagResetTask(
    val viewModel: SearchFileViewModel
) : Task {
    /**
     * Puts the view model's loading value back to false.
     */
    final override fun run() {
        viewModel.loading.l(false)
    }
}
