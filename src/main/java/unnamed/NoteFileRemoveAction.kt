/*
 * Removes an attachment from the note editor's file state. It matches local files by upload path
 * first and cloud files by id after that.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo

internal class NoteFileRemoveAction(private val owner: NotePostFileHandler) : (FileInfo) -> Unit {
    override fun invoke(info: FileInfo) {
        val model = owner.activity.fileViewModel
        val f = model.state
        var matchedLocalFile = f.localFiles.firstOrNull {
            it.uploadFilePath == info.uploadFilePath
        }?.also { f.localFiles.remove(it) }

        matchedLocalFile?.also { f.removeFile(it) }

        // Cloud files are searched only when no local file matched. The same variable holds
        // whichever match is found.
        if (matchedLocalFile == null) {
            matchedLocalFile = f.cloudFiles.firstOrNull {
                it.fileId == info.fileId
            }?.also { f.cloudFiles.remove(it) }

            matchedLocalFile?.also { f.removeFile(it) }
        }

        // The state is republished only when a file was removed.
        if (matchedLocalFile != null) {
            model.stateData.setValue(model.state)
        }
    }
}
