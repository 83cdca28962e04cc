/*
 * Converts a search failure with the view model's toErrorState and sets the result on errorState.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel

class SearchErrorHandler3(private val viewModel: SearchFileViewModel)
    : Function1<Throwable, Unit>
{
    override fun invoke(p1: Throwable) {
        viewModel.errorState.value = viewModel.toErrorState(p1)
    }
}
