/*
 * Handles an error from a chat presenter flow: prints its stack trace, then clears isLoadingOlder
 * on the presenter's view, which must be a ChatActivity.
 */
package unnamed

import kotlin.jvm.internal.Lambda

import com.peltavex.teamup.ui.chat.ChatActivity

class ChatErrorHandler(private val owner: ChatPresenter) :
    Lambda<kotlin.Unit>(1),
    Function1<Throwable, kotlin.Unit> {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        (owner.view as ChatActivity).isLoadingOlder = false
    }
}
