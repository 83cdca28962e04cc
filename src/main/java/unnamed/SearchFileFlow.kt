package unnamed

class SearchFileFlow(
    val query: SearchFileQuery,
    val searchFileOnRemote: SearchFileOnRemote,
    val compositeDisposable: DisposableBag,
    val mapper: (RemoteFileItem) -> SearchFileModel,
) : PagedSource<SearchFileModel>() {

    /**
     * State starts as Loading.
     */
    val state = FallbackLiveData<SearchFileLoadState>(
        SearchFileLoadState.Loading
    )
}
