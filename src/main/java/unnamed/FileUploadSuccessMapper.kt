package unnamed

import com.peltavex.teamup.data.model.FileInfo

/**
 * On success, pairs the captured upload with the mapped file info.
 */
class FileUploadSuccessMapper(private val upload: ChatUploads.Upload) : mk4<FileInfo, ChatPresenter.FileSendResult> {
    override fun apply(fileInfo: FileInfo): ChatPresenter.FileSendResult {
        return ChatPresenter.FileSendResult.Success(upload, fileInfo)
    }
}
