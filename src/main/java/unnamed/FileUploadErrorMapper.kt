package unnamed

import io.reactivex.functions.Function

/**
 * The failure result carries only the upload key, not the whole upload.
 */
class FileUploadErrorMapper(private val upload: ChatUploads.Upload) : Function<Throwable, ChatPresenter.FileSendResult> {
    override fun apply(throwable: Throwable): ChatPresenter.FileSendResult {
        return ChatPresenter.FileSendResult.Failure(upload.key, throwable)
    }
}
