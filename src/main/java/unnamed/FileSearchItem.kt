/*
 * Abstract base pairing a file with its owner's name and a searched query.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo

abstract class FileSearchItem(
    open val fileInfo: FileInfo,
    open val fileOwnerName: String,
    open val searchedQuery: String
)
