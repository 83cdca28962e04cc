package unnamed

import com.peltavex.teamup.data.chat.sending.SendingChat
import com.peltavex.teamup.data.chat.sending.SendingChatDao
import com.peltavex.teamup.data.chat.sending.SendingChatDatabase
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.extra.Extras
import com.peltavex.teamup.data.model.vote.PreVote
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The chats of one room that are still being sent, kept in the database the application builds
 * (SendingChatDatabase.instance) until the server holds them.
 */
class SendingChatRepository(var roomInfo: RoomInfo, myUserId: Long) {
    val database: SendingChatDatabase = SendingChatDatabase.instance!!
    val dao: SendingChatDao get() = database.getSendingChatDao()
    val teamIndex: Long get() = roomInfo.teamId
    val roomIndex: Long get() = roomInfo.roomId

    /** Stores a new chat in the Sending state; unless keep is set, its row is deleted again once read back. */
    fun createChat(content: String?, file: FileInfo?, tagFeeds: List<Long>?, keep: Boolean, extras: Extras?,
                   parentMessage: ParentMessageItem? = null, preVote: PreVote? = null): Single<SendingChat> =
        Single.fromCallable(SendingChatMessageTask<SendingChat>(this, content, file, tagFeeds, extras, parentMessage, preVote))
            .doOnSuccess(ConditionalDispatcher(this, keep))

    /** Drops the chats of this room whose server message is already listed. */
    fun remove(serverIndices: List<Long>) = dao.remove(roomIndex, serverIndices)

    /** A chat to send again: it is in the Sending state once more. */
    fun send(chat: SendingChat): SendingChat {
        dao.updateStateOf(chat.uuid, SendingState.Sending)
        return chat.copy(state = SendingState.Sending)
    }

    fun deleteSending(uuid: Long): Completable = Completable.fromAction { database.delete(uuid) }

    fun toSendingChat(chat: SendingChat) = ChatUpdates.Sending(chat.uuid, chat.created, chat.content, chat.file,
        chat.extras, chat.tagFeeds, chat.state.ordinal, chat.preVote, chat.parentMessageItem)
}
