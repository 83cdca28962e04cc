/*
 * Wraps each sending chat in a successful send result, adding nothing else.
 */
package unnamed

import com.peltavex.teamup.data.chat.sending.SendingChat

import io.reactivex.functions.Function

object UploadSuccessMapper : Function<SendingChat, ChatPresenter.SendResult> {
    override fun apply(upload: SendingChat): ChatPresenter.SendResult {
        return ChatPresenter.SendResult.Success(upload)
    }
}
