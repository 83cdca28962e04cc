package unnamed

import com.peltavex.teamup.api.retrofit.response.HistorySearchFileFeed
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

/**
 * FileListMapper's second step: the owners, looked up in file order, paired back with the found
 * files, each as the search item of its place (a board's post or a chat's message).
 */
class FileListResultMapper(
    private val owner: FileListMapper<*, *>,
    private val files: List<Pair<*, *>>
) : Function<List<SimpleUserInfo>, List<FileSearchItem>> {
    override fun apply(users: List<SimpleUserInfo>): List<FileSearchItem> = files.zip(users) { (file, found), user ->
        val name = user.name
        val query = owner.request.query
        when (found) {
            is HistorySearchFileFeed -> SearchedFeedFile(file as FileInfo, name, query, found.feedIndex, found.feedGroupIndex, found.feedGroupName)
            is CategoryChat -> SearchedChatFile(file as FileInfo, name, query, found.roomIndex, found.messageIndex, found.roomName ?: "", found.roomUsersIsEmpty)
            else -> SearchedCloudFile(file as FileInfo, name, query)
        }
    }
}
