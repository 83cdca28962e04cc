/*
 * Holds files chosen for a note post in cloud, local and combined lists. It counts images and
 * videos across the cloud and local lists, and removal touches only the combined list.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo

data class NotePostFileState(
    val cloudFiles: MutableList<FileInfo> = mutableListOf(),
    val localFiles: MutableList<FileInfo> = mutableListOf(),
    val totalFiles: MutableList<FileInfo> = mutableListOf()
) {
    fun countFlaggedFiles() = localFiles.count { it.isImage() } + cloudFiles.count { it.isImage() }

    fun countPendingFiles() = localFiles.count { it.isVideo() } + cloudFiles.count { it.isVideo() }

    fun removeFile(file: FileInfo) {
        // A file matches on equal non-empty fileId or equal non-empty uploadFilePath, so two files
        // with null ids but the same path match; only the first match is removed.
        val index = totalFiles.indexOfFirst { totalFile ->
            (!totalFile.fileId.isNullOrEmpty() && !file.fileId.isNullOrEmpty() && totalFile.fileId == file.fileId) ||
                    (!totalFile.uploadFilePath.isNullOrEmpty() && !file.uploadFilePath.isNullOrEmpty() &&
                            totalFile.uploadFilePath == file.uploadFilePath)
        }

        if (index == -1) return

        totalFiles.removeAt(index)
    }
}
