package unnamed

import com.peltavex.teamup.api.retrofit.response.HistorySearchFileFeed
import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/** The board search's last step: each found file with its owner's name, the text and its post's group. */
class FeedSearchResultMapper(
    private val useCase: FileSearchUseCase,
    private val params: FileSearchUseCase.FileSearchParams
) : Function<List<Pair<FileInfo, HistorySearchFileFeed>>, Single<List<FileSearchItem>>> {
    override fun apply(files: List<Pair<FileInfo, HistorySearchFileFeed>>): Single<List<FileSearchItem>> =
        useCase.ownerNames(params, files)
}

/** The found files (each with its place) as search items with their owners' names, looked up in one call (FileListMapper). */
@Suppress("UNCHECKED_CAST")
fun FileSearchUseCase.ownerNames(params: FileSearchUseCase.FileSearchParams, files: List<Pair<FileInfo, Any>>): Single<List<FileSearchItem>> =
    if (files.isEmpty()) Single.just(emptyList())
    else FileListMapper<Any, Any>(this, params).apply(files) as Single<List<FileSearchItem>>
