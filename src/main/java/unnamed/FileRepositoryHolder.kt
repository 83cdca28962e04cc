/*
 * Holds a FileRepository and its parameter class; maxDepth defaults to -1 when omitted.
 */
package unnamed

class FileRepositoryHolder(val fileRepository: FileRepository) {
    data class Param(val teamIndex: Long, val fileId: String, val type: StorageType, val maxDepth: Int = -1) {
        enum class StorageType {
            Cloud, Trash, Stash
        }
    }
}
