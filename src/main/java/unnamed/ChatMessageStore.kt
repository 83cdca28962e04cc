/*
 * Loads a page of a room's messages from the REST client, looks up every sender, listed user and
 * parent-message author through the user repository, and builds ChatItems with
 * MessageListCombiner. Before the page reaches subscribers, it is written to the MessageInfo table
 * in one transaction and merged into messageCache by message id. If reset is set, that cache and
 * the mapper's item cache are emptied first. updateChatHintState later changes the state of a
 * message already in that cache and stores the new state.
 */
package unnamed

import com.peltavex.teamup.data.model.ChatInfo
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ParentMessage
import com.peltavex.teamup.data.model.RoomInfo
import net.sqlcipher.SQLException
import java.util.ArrayList
import java.util.SortedMap
import java.util.concurrent.ConcurrentSkipListMap
import io.reactivex.Single

class ChatMessageStore(
        private val userRepository: TeamUserRepository,
        internal var roomInfo: RoomInfo,
        internal val database: DatabaseHelper,
        private val restApi: TeamUpApiClient,
        internal val currentUserId: Long,
        private val mapper: ChatItemMapper,
        private val postMessage: PostMessageUseCase,
        private val chatHintDataSource: ChatHintDataSource
) {
    internal val roomId: Long get() = roomInfo.roomId
    /**
     * Kept sorted by message id in a concurrent map, so readers get ascending ids while pages are
     * merged in.
     */
    internal val messageCache: SortedMap<Long, ChatItem> = ConcurrentSkipListMap()

    /** The room whose messages these are. */
    internal val currentRoom: RoomInfo get() = roomInfo
    internal val room: RoomInfo get() = roomInfo

    /** What posts the room's chats. */
    internal val messageSender: MessageSender get() = postMessage

    /** The loaded messages by id, as the list loaders read them. */
    internal val cachedRemoteMessages: SortedMap<Long, ChatItem> get() = messageCache

    fun loadMessages(offset: Int, limit: Int, lastMessageId: Long?, reset: Boolean): Single<List<ChatItem>> {
        // With no lastMessageId the page comes from edgeApi and is subscribed on the io scheduler.
        // With one, it comes from restApi.getMessages, and no scheduler is set here.
        val chatInfo = if (lastMessageId == null) restApi.edgeApi.getMessages(roomId, offset, limit).map { it.messages }.subscribeOn(SchedulerProvider.io)
        else restApi.getMessages(roomId, offset, limit, lastMessageId)

        return chatInfo.flatMap {
            // The ids are joined, not deduplicated, so a sender who is also in users is requested
            // twice.
            val userIds = it.map(ChatInfo::user) +
                    it.mapNotNull(ChatInfo::users).flatten()
            val parentIds = it.mapNotNull(ChatInfo::parentMsg).mapNotNull(ParentMessage::user)
            userRepository.getSimpleUserInfoMap(roomInfo.teamId, userIds + parentIds)
                    .map(MessageListCombiner(this@ChatMessageStore, it))
        }.doOnSuccess {
            val db = database.writableDb
            val teamId = roomInfo.teamId
            val roomId = roomId
            val chatInfo = it.map(ChatItem::chatInfo)

            if (chatInfo.isNotEmpty()) {
                db.beginTransaction()
                try {
                    chatInfo.forEach {
                        // These writes also change the ChatInfo objects inside the emitted items:
                        // a missing file becomes an empty FileInfo, and an existing file gets the
                        // message id.
                        if (it.file == null) it.file = FileInfo()
                        else it.file!!.msgId = it.msg

                        if (it.users == null) it.users = ArrayList()

                        val file = it.file
                        // filetype is 2 for a file whose type is set and is not an image. It is 1
                        // for images and for files with a null type.
                        db.execSQL(
                                "INSERT OR REPLACE INTO MessageInfo (team,room,msg,state,user,type,len,content,tagfeeds,created,files,filetype,users,extras,parent_message,vote) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                                arrayOf(
                                        teamId,
                                        roomId,
                                        it.msg,
                                        it.state,
                                        it.user,
                                        it.type,
                                        it.len,
                                        it.content,
                                        it.tagFeedIds.toJson(),
                                        it.created,
                                        it.file.toJson(),
                                        if (file!!.type != null && !file.isImage) 2 else 1,
                                        it.users.toJson(),
                                        it.extras.toJson(),
                                        it.parentMsg.toJson(),
                                        it.vote.toJson()))

                    }
                    // Reached only if every insert succeeded. Any exception is printed and
                    // endTransaction then rolls back the whole page, but the cache is still
                    // updated and the Single still succeeds.
                    db.setTransactionSuccessful()
                } catch (e: SQLException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    db.endTransaction()
                }
            }

            // Without reset, pages build up in messageCache, and a message id seen again replaces
            // its older item.
            if (reset) { // reset the cached items
                messageCache.clear()
                mapper.itemCache.clear()
            }

            messageCache.putAll(it.associateBy { it.chatInfo.msg })
        }
    }

    /**
     * Does nothing for an id that is not in messageCache. The current user's own message gets
     * state 9 and anyone else's gets 5, in memory and in the database.
     */
    fun updateChatHintState(messageId: Long) {
        messageCache[messageId]
                ?.chatInfo
                ?.let {
                    val state = when (it.user) {
                        currentUserId -> 9
                        else -> 5
                    }

                    it.state = state
                    database.updateChatState(roomInfo.teamId, roomId, messageId, state)
                }
    }

    /**
     * Created on first access and then reused.
     */
    internal val cachedChatHintThread by lazy {
        SchedulerProvider.newThreadScheduler
    }

    internal var chatHint: String? = null
}

/** The room's message pages, under the name the page loaders use. */
typealias ChatRepository = ChatMessageStore
