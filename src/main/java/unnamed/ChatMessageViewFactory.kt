/*
 * Turns chat items of type 1 or 7 whose content matches the download pattern into file chat items,
 * picks a layout for each, and builds the view holder for that layout. wrapResult filters and
 * converts, indexOf maps the converted item to a layout id, and createItem builds the same
 * ChatCellViewHolder for either of its two layouts.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.data.model.ChatInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity
import java.text.DateFormat
import java.util.Date

class ChatMessageViewFactory : ResultFactory {
    /**
     * Chat types that wrapResult accepts; any other type gives null.
     */
    private val messageTypes = listOf(1, 7)
    private val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    override fun createItem(i: Int, view: View, chatAdapterClickListener: ChatAdapterClickListener, botButtonClickListener: ChatActivity.ItemCallback): ChatItemViewHolder? {
        return when(i){
            R.layout.chat_hanmi_hive, R.layout.chat_hanmi_hive_self->ChatCellViewHolder(view, chatAdapterClickListener, botButtonClickListener)
            else->null
        }
    }

    override fun wrapResult(msg: Any?) = (msg as? ChatItem)?.takeIf { it.chatInfo.type in messageTypes }?.takeIf { DownloadPatterns.downloadPattern.matches(it.chatInfo.content) }?.run {
            val msgs = chatInfo.content.split("\n")
            when(chatInfo.type) {
                7->{
                    // created is multiplied by 1000 before Date, so it is read as seconds; type 7
                    // yields ChatFileItem, which indexOf maps to the self layout.
                    ChatFileItem(chatInfo.msg, userName, resizeImageUrl(userProfileImage, 400), timeFormat.format(Date(chatInfo.created.times(1000L))), userIndex, msgs.get(0), msgs.get(1), msgs.get(3), chatInfo.content)
                }
                else->FileChatItem(chatInfo.msg, userName, resizeImageUrl(userProfileImage, 400), timeFormat.format(Date(chatInfo.created.times(1000L))), userIndex, msgs[0], msgs[1], msgs[3], chatInfo.content)
            }.apply { readCount = chatInfo.readCount }
        }

    override fun indexOf(model: PollingListener)=if(model is ChatFileItem) R.layout.chat_hanmi_hive_self else R.layout.chat_hanmi_hive
}
