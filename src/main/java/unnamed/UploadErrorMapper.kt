/*
 * Wraps any send error in a failed send result that keeps the throwable.
 */
package unnamed

import io.reactivex.functions.Function

object UploadErrorMapper : Function<Throwable, ChatPresenter.SendResult> {
    override fun apply(e: Throwable): ChatPresenter.SendResult {
        return ChatPresenter.SendResult.Failure(e)
    }
}
