/*
 * Turns an upload error into a failed file send result keyed by the upload's uuid, keeping the
 * throwable.
 */
package unnamed

import com.peltavex.teamup.data.chat.sending.SendingChat

import io.reactivex.functions.Function

class FileUploadErrorMapper(private val upload: SendingChat) : Function<Throwable, ChatPresenter.FileSendResult> {
    override fun apply(throwable: Throwable): ChatPresenter.FileSendResult {
        return ChatPresenter.FileSendResult.Failure(upload.uuid, throwable)
    }
}
