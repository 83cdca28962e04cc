package unnamed

/**
 * The failure result carries only the upload key, not the whole upload.
 */
class FileUploadErrorMapper(private val upload: ChatUploads.Upload) : mk4<Throwable, ChatPresenter.FileSendResult> {
    override fun apply(throwable: Throwable): ChatPresenter.FileSendResult {
        return ChatPresenter.FileSendResult.Failure(upload.key, throwable)
    }
}
