/*
 * Rx mapping step that builds a note post's attachments from uploaded files and cloud file
 * strings.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.functions.Function

class UploadFileMerger(
    private val uploadFiles: List<FileInfo>,
    private val otherClouds: List<String>
) : Function<List<String>, PostNoteAttachedFiles> {
    override fun apply(myFiles: List<String>): PostNoteAttachedFiles {
        // The emitted strings come first and otherClouds follow. Duplicates are kept.
        val allMyFiles = myFiles + otherClouds
        return PostNoteAttachedFiles(
            uploadedFiles = uploadFiles,
            cloudFiles = allMyFiles
        )
    }
}
