package unnamed

import com.peltavex.teamup.data.chat.sending.SendingChat
import java.util.concurrent.Callable

/**
 * Loads every pending sending chat for one team and room, oldest first, and maps each row through
 * the repository.
 */
class SendingChatQuery(
    val args: SendingChatRepository
) : Callable<List<*>> {
    override fun call(): List<*> {
        // Room's query fails fast on the main thread, so this must run on a background thread.
        val _entities: List<SendingChat> = args.database.getSendingChatDao().getSendingChats(args.teamIndex, args.roomIndex)
        // Conversion to the repository's model runs after the cursor is closed.
        return _entities.map { args.toSendingChat(it) }
    }
}
