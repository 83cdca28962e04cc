/*
 * Sends the composer's content for a chat presenter when invoked with no arguments. In date mode
 * the text is split on "~" and posted through the sending repository as a created chat, and then
 * two calls are made on the activity's calendar view. Otherwise any edit in progress is finished,
 * and non-empty text is sent with the item ids and an optional reply parent taken from the
 * presenter's reply state. Both branches then clear the input field, the text watcher's span and
 * mention-id lists, the emoticon preview and the reply banner, and set the reply state to null.
 */
package unnamed

import com.ptrstovka.calendarview2.CalendarDay
import com.peltavex.teamup.data.model.ParentMessage
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.extra.Extras
import com.peltavex.teamup.data.model.extra.v2.ExtraV2
import com.peltavex.teamup.ui.chat.ChatActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import io.reactivex.rxkotlin.subscribeBy

internal class ChatMessageSender(
    val presenter: ChatPresenter,
    val text: String,
    val items: List<Long>,
    val isDateMode: Boolean
) : Lambda<Unit>(0), Function0<Unit>  {
    final override fun invoke() {
        if (isDateMode) {
            val dateRange: List<String> = text.split("~")
            // "A~B" splits into ["A", "B"] and is sent as "A ~ B"; parts after the second are
            // ignored, and text without "~" gives a one-element list that is sent unchanged by the
            // else branch.
            if (dateRange.size > 1) {
                val start: String = dateRange[0]
                val end: String = dateRange[1]
                presenter.prepareSend()
                presenter.sendingChatRepository.createChat(start + " ~ " + end,
                        null, null, true, Extras(ExtraV2.of(presenter.extraKey)))
                        .compose(SchedulerProvider.ioToMainThreadSchedulers()).subscribeBy(onSuccess = presenter::sendCreated)
            } else {
                val date: String = dateRange[0]
                presenter.prepareSend()
                presenter.sendingChatRepository.createChat(date, null, null, true, Extras(ExtraV2.of(presenter.extraKey)))
                        .compose(SchedulerProvider.ioToMainThreadSchedulers()).subscribeBy(onSuccess = presenter::sendCreated)
            }
            (presenter.view as ChatActivity).calendarView.c()
            (presenter.view as ChatActivity).calendarView.i(CalendarDay.g())
        } else {
            // An edit in progress is finished even when the text is empty.
            presenter.editingHolder.editing?.let()
            {
                presenter.finishEditing(it)
            }
            // Empty text sends nothing, but the cleanup after this branch still runs.
            if (text.length > 0) {
                // Null when there is no reply state, when its first element is null, or when that
                // message is not a normal, self, vote or referable kind.
                val parentMessage: ParentMessageItem? =
                    presenter.replyState.value
                        ?.let()
                        {
                            it as Pair<ChatMessageItem?, Any?>
                            val b = it.first
                            b?.let { cItem ->
                                val isNormal = cItem is NormalViewModel
                                val isReplyable: Boolean = isNormal || (cItem is NormalSelfViewModel)
                                val referable = cItem is NaviVoteMessage || cItem is ReferableMessage
                                val isReply: Boolean = (isReplyable || referable)
                                if (!isReply) return@let null

                                val pMessage = ParentMessage()
                                pMessage.messageIndex = cItem.index
                                pMessage.setText(cItem.getText())
                                // False only when the target is a NormalViewModel whose user index
                                // differs from the current user's id; self, vote and referable
                                // messages give true.
                                val isNotBot: Boolean = !(isNormal && (cItem as NormalViewModel).userIndex != presenter.myUserId)

                                ParentMessageItem(pMessage, cItem.userName, isNotBot)
                            }
                        }
                presenter.sendText(text, items, parentMessage)
            }
        }
        (presenter.view as ChatActivity).insertEditText.setText("")
        (presenter.view as ChatActivity).textWatcherHelper.spanTexts.clear()
        (presenter.view as ChatActivity).textWatcherHelper.mentionIds.clear()
        (presenter.view as ChatActivity).clearEmoticonPreview()
        (presenter.view as ChatActivity).setBackToReplyVisible(false)
        // Reset last so that the reply target read above is used before it is cleared.
        presenter.replyState.setValue(null)
    }
}
