/*
 * On click, discards a pending file send: its upload subscription and progress entry are cleared,
 * the stored sending is deleted, and messages reload once the deletion completes.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity
import io.reactivex.rxkotlin.subscribeBy

class SendingRetryClickListener(private val viewHolder: FileSendingViewHolder,
                                private val item: FileSendingViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The holder's click listener must be a ChatActivity.MessageEventListener, or this cast
        // throws.
        val eventListener = viewHolder.clickListener as ChatActivity.MessageEventListener
        val sendingId = item.sendingId
        with(eventListener.activity.chatPresenter) {
            sendingDisposables[sendingId]?.dispose()
            ChatActivity.progressValueMap.remove(sendingId)
            sendingChatRepository.deleteSending(sendingId)
                    .compose(SchedulerProvider.completableToMainThread)
                    .subscribeBy(onError = ErrorLogger::accept, onComplete = { reloadMessages(false, false, true) })
        }
    }
}
