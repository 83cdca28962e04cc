package unnamed

import com.peltavex.teamup.data.model.FileInfo

/**
 * A file search hit that belongs to a group, shown under the group's name.
 */
data class SearchedGroupFile(
    override val fileInfo: FileInfo,
    override val fileOwnerName: String,
    override val searchedQuery: String,
    val groupName: String
) : FileSearchItem(fileInfo, fileOwnerName, searchedQuery)
