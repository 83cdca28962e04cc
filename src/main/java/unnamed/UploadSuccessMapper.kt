package unnamed

/**
 * Wraps each finished upload as a Success send result.
 */
object UploadSuccessMapper : mk4<ChatUploads.Upload, ChatPresenter.SendResult> {
    override fun apply(upload: ChatUploads.Upload): ChatPresenter.SendResult {
        return ChatPresenter.SendResult.Success(upload)
    }
}
