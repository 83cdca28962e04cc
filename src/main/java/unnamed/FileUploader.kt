/*
 * Uploads one file to a team through FileRepository. It uses the progress-reporting upload when
 * the file carries a listener and the plain upload otherwise, and returns the repository's Single
 * unchanged.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.Single

class FileUploader(private val fileRepository: FileRepository) {
    data class UploadingFile(val filePath: String, val mimeType: String, val progressListener: ProgressRequestBody.ProgressListener?)
    data class Param(val teamIndex: Long, val files: List<UploadingFile>, val multiThread: Boolean)

    fun upload(file: UploadingFile, teamIndex: Long): Single<FileInfo> {
        return if (file.progressListener != null) {
            fileRepository.uploadWithProgress(teamIndex, file.filePath, file.mimeType, file.progressListener)
        } else {
            fileRepository.upload(teamIndex, file.filePath, file.mimeType)
        }
    }
}
