/*
 * Loads one page of file search results for a paged list, picking the feed group, stash or cloud,
 * or chat search endpoint by the search type. The instance casts itself to SearchFileFlow to read
 * its condition, use case and disposables, so load works only on subclasses that are also
 * SearchFileFlow. Each branch maps the raw response into results. The shared chain then runs
 * subscribe and success hooks and switches schedulers. ErrorHandler or SearchSuccessHandler, given
 * the page offset and callback, receives the outcome.
 */
package unnamed

import android.util.Base64
import io.reactivex.rxkotlin.subscribeBy

abstract class FileSearchTask<K> : PagedReadOnlyList.DataSource<K> {

    override fun load(
        offset: Int,
        query: K?,
        count: Int,
        callback: PagedReadOnlyList.PageCallback<K>
    ) {

        //2글자 이상 검색
        if ((this as SearchFileFlow).condition.query.length >= 2) {
            val params = FileSearchUseCase.FileSearchParams(
                condition.targetIndex, offset, count,
                condition.query, condition.type
            )
            val fileRepository = searchFileUseCase.fileRepository
            // The FeedGroup, Stash and Cloud types get their own endpoints, and any other type
            // falls to the chat file search.
            val single = when (params.type) {
                FileSearchUseCase.SearchType.FeedGroup ->
                    fileRepository.restApi.service.searchFileFeeds(
                        params.targetIndex, params.count, params.offset, params.query,
                        "created", 1, 0, null, null
                    ).map(FeedFileMapper(params.targetIndex))
                        .flatMap(FeedSearchResultMapper(searchFileUseCase, params))
                FileSearchUseCase.SearchType.Stash, FileSearchUseCase.SearchType.Cloud -> {
                    // Stash searches send the "stash" category, while Cloud searches send null.
                    val category = if (params.type == FileSearchUseCase.SearchType.Stash) "stash" else null
                    // The cloud endpoint receives the query as single-line Base64 of its UTF-8
                    // bytes, with no line breaks added.
                    val encodedQuery = Base64.encodeToString(params.query.toByteArray(), Base64.NO_WRAP)
                    fileRepository.restApi.searchFileCloud(
                        params.targetIndex, params.offset, params.count, encodedQuery, category
                    ).map(CloudFileMapper(params.targetIndex))
                        .flatMap(CloudSearchResultMapper(searchFileUseCase, params))
                }
                else ->
                    fileRepository.restApi.service.searchFileChat(
                        params.targetIndex, params.count, params.offset, params.query,
                        "created", 1, 0, null, null
                    ).flatMap(ChatFileListMapper(fileRepository, params.targetIndex))
                        .flatMap(ChatSearchResultMapper(searchFileUseCase, params))
            }.doOnSubscribe(SearchSubscribeHandler(this))
                .doOnSuccess(LoadingStateConsumer(this))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())

            val bufferedObservable = single.subscribeBy(
                    ErrorHandler(this),
                    SearchSuccessHandler(this, offset, callback)
            )

            // Adding the subscription to the shared disposables container ties its disposal to
            // that container.
            disposables.add(bufferedObservable)
        }
    }

}
