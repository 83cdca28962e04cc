package unnamed

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/** The cloud search's last step: each found file with its owner's name and the text. */
@Suppress("UNCHECKED_CAST")
class CloudSearchResultMapper(
    private val useCase: FileSearchUseCase,
    private val params: FileSearchUseCase.FileSearchParams
) : Function<List<Pair<FileInfo, SearchResultTag>>, Single<List<FileSearchItem>>> {
    override fun apply(files: List<Pair<FileInfo, SearchResultTag>>): Single<List<FileSearchItem>> =
        if (files.isEmpty()) Single.just(emptyList())
        // the files' owners through FileIdsMapper, each file then paired with its owner's name
        else (FileIdsMapper(useCase, params).apply(files.map { it.first to "" }) as Single<List<Pair<FileInfo, String>>>)
            .map { owned -> owned.map { (file, name) -> SearchedCloudFile(file, name, params.query) } }
}
