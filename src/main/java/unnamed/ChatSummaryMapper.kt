package unnamed

import android.content.Context
import com.peltavex.teamup.data.model.ChatInfo
import io.reactivex.functions.Function

/** The text a chat notification shows for a message. */
class ChatSummaryMapper(private val context: Context) : Function<ChatInfo, String> {
    override fun apply(chat: ChatInfo): String = chat.getSummary(context) ?: ""
}
