/*
 * Turns each error into a message with getErrorMessage and posts it on errorEvent.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel

class SearchFileErrorHandler(val viewModel: SearchFileViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        with(viewModel) {
            errorEvent.postValue(getErrorMessage(error, true))
        }
    }
}
