package unnamed

/**
 * Turns an upload error into a Failure value instead of rethrowing it.
 */
object UploadErrorMapper : mk4<Throwable, ChatPresenter.SendResult> {
    override fun apply(e: Throwable): ChatPresenter.SendResult {
        return ChatPresenter.SendResult.Failure(e)
    }
}
