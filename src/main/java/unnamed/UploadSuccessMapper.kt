package unnamed

import io.reactivex.functions.Function

/**
 * Wraps each finished upload as a Success send result.
 */
object UploadSuccessMapper : Function<ChatUploads.Upload, ChatPresenter.SendResult> {
    override fun apply(upload: ChatUploads.Upload): ChatPresenter.SendResult {
        return ChatPresenter.SendResult.Success(upload)
    }
}
