/*
 * Holds a post note's attached files, split into uploaded FileInfo entries and cloud file strings.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo

data class PostNoteAttachedFiles(
    val uploadedFiles: List<FileInfo>,
    val cloudFiles: List<String>
)
