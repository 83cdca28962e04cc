package unnamed

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/** The cloud search's last step: each found file with its owner's name and the text. */
class CloudSearchResultMapper(
    private val useCase: FileSearchUseCase,
    private val params: FileSearchUseCase.Param
) : Function<List<Pair<FileInfo, SearchResultTag>>, Single<List<FileSearchItem>>> {
    override fun apply(files: List<Pair<FileInfo, SearchResultTag>>): Single<List<FileSearchItem>> =
        useCase.ownerNames(params.teamIndex, files.map { it.first }).map { names ->
            files.map { (file, _) -> SearchedCloudFile(file, names[file.ownerId] ?: "", params.query) }
        }
}
