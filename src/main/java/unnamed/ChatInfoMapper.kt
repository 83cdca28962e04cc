package unnamed

import com.peltavex.teamup.data.model.ChatInfo
import io.reactivex.functions.Consumer

/** A fetched message summary is tagged with the room and message it was asked for. */
class ChatInfoMapper(private val roomId: Long, private val msgId: Long) : Consumer<ChatInfo> {
    override fun accept(chat: ChatInfo) {
        chat.room = roomId
        chat.msg = msgId
    }
}
