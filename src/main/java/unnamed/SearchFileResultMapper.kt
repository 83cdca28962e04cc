package unnamed

import androidx.arch.core.util.Function

class SearchFileResultMapper(private val owner: SearchFileFragment) : Function<Any, Any> {
    override fun apply(responses: Any): Any {
        responses as ConfigState
        // The team and the text are copied from the state, while its category becomes the kind of
        // files searched.
        val result = SearchFileQuery(responses.selectedTeamIndex, responses.query, FileSearchUseCase.SearchType.valueOf(responses.selectedCategory.name))
        return owner.viewModel.run {
            // The search's use case, disposables and row mapper are read from the view model at mapping time.
            SearchFileFlow(result, searchFileOnRemote, compositeDisposable, mapper)
        }
    }
}
