package unnamed

import androidx.arch.core.util.Function

class SearchFileResultMapper(private val owner: SearchFileFragment) : Function<Any, Any> {
    override fun apply(responses: Any): Any {
        responses as ConfigState
        // Files are converted by the view model, while keyword and category are copied from the
        // state.
        val result = SearchFilePage(responses.keyword, responses.category, owner.viewModel.toFileItems(responses.files))
        return owner.viewModel.run {
            // Paging settings are read from the view model at mapping time.
            SearchFileFlow(result, pageLimit, isPagingAction, extra)
        }
    }
}
