/*
 * Paged source of search file models that holds the query, the remote search, the disposables and
 * the item mapper, and exposes a load state that starts as Loading.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable

class SearchFileFlow(
    val query: SearchFileQuery,
    val searchFileOnRemote: SearchFileOnRemote,
    val compositeDisposable: CompositeDisposable,
    val mapper: (RemoteFileItem) -> SearchFileModel,
) : PagedSource<SearchFileModel>() {

    val state = FallbackLiveData<SearchFileLoadState>(
        SearchFileLoadState.Loading
    )
}
