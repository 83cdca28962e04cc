package unnamed

import com.peltavex.teamup.api.retrofit.response.HistorySearchFileFeed
import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/** The board search's last step: each found file with its owner's name, the text and its post's group. */
class FeedSearchResultMapper(
    private val useCase: FileSearchUseCase,
    private val params: FileSearchUseCase.Param
) : Function<List<Pair<FileInfo, HistorySearchFileFeed>>, Single<List<FileSearchItem>>> {
    override fun apply(files: List<Pair<FileInfo, HistorySearchFileFeed>>): Single<List<FileSearchItem>> =
        useCase.ownerNames(params.teamIndex, files.map { it.first }).map { names ->
            files.map { (file, found) ->
                SearchedFeedFile(file, names[file.ownerId] ?: "", params.query, found.feedIndex, found.feedGroupIndex, found.feedGroupName)
            }
        }
}

/** The names of the owners of these files, by user index, looked up in one call. */
fun FileSearchUseCase.ownerNames(teamIndex: Long, files: List<FileInfo>): Single<Map<Long, String>> =
    if (files.isEmpty()) Single.just(emptyMap())
    else userRepository.getSimpleUserInfoList(teamIndex, files.map { it.ownerId }.distinct())
        .map { users -> users.associate { it.id to it.name } }
