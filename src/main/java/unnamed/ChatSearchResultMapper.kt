package unnamed

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/** The chat search's last step: each found file with its owner's name, the text and its room (its name) and message. */
class ChatSearchResultMapper(
    private val useCase: FileSearchUseCase,
    private val params: FileSearchUseCase.FileSearchParams
) : Function<List<Pair<FileInfo, CategoryChat>>, Single<List<FileSearchItem>>> {
    override fun apply(files: List<Pair<FileInfo, CategoryChat>>): Single<List<FileSearchItem>> =
        useCase.ownerNames(params, files)
}
