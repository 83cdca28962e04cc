/*
 * A file search hit found in a feed; it adds the feed index, group index and group name to the
 * base search fields.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo

data class SearchedFeedFile(
        override val fileInfo: FileInfo,
        override val fileOwnerName: String,
        override val searchedQuery: String,
        val feedIndex: Long,
        val feedGroupIndex: Long,
        val feedGroupName: String
) : FileSearchItem(fileInfo, fileOwnerName, searchedQuery)
