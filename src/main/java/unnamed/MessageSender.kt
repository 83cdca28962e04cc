package unnamed

import android.webkit.MimeTypeMap
import com.peltavex.teamup.data.model.vote.PreVoteItemInfo
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Posts a room's chats to the server for ChatSender: a vote's pictures are uploaded first and the
 * vote is built around them, then the message goes out. The chat store holds it (as its
 * PostMessageUseCase).
 */
class MessageSender(
    @JvmField val api: TeamUpApiClient = AppComponent.get().api,
    @JvmField val fileRepository: FileRepository = FileRepository(api, DatabaseHelper.instance),
    @JvmField val voteMapper: VoteMapper = VoteMapper()
) {
    /** The chat to send and the room it goes to. */
    class Param(val roomIndex: Long, val message: OutgoingMessage.Payload)
}

/** The chat store's message poster, under the name the store gives it. */
typealias PostMessageUseCase = MessageSender

/**
 * Uploads the pictures of a vote's items to the team's stash, each paired with its item's index
 * (items without a picture are left out); an empty list when there are none.
 */
fun FileRepository.uploadVoteFiles(roomIndex: Long, files: List<PreVoteItemInfo>): Single<List<IndexedVoteItemFile>> {
    // the room's team, as the room list stored it
    val teamIndex = DatabaseHelper.instance.getRoom(roomIndex)?.teamId ?: 0L
    return Observable.fromIterable(files.withIndex().filter { it.value.fileInfo != null })
        .concatMapSingle { (index, item) ->
            val file = item.fileInfo!!
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ViewUtils.getExtension(file.fileName))
                ?: "application/octet-stream"
            upload(teamIndex, file.filePath, mimeType).map { IndexedVoteItemFile(index, it.fileId) }
        }
        .toList()
}

/** A chat on its way to the server. */
class OutgoingMessage {
    /** What ChatSender posts: the sending chat's text (none for a file or a vote), its file, vote and the message it answers. */
    data class Payload(val chat: com.peltavex.teamup.data.chat.sending.SendingChat) {
        val content: String? get() = chat.content.takeIf { chat.file == null && chat.preVote == null }
        val parentMessageItem get() = chat.parentMessageItem
        val preVote get() = chat.preVote
    }
}

/** The vote of the chat, with the pictures its items were given on upload. */
class VoteUploadMapper(private val sender: MessageSender, private val param: MessageSender.Param) :
    io.reactivex.functions.Function<List<IndexedVoteItemFile>, VoteCreationRequestItem> {
    override fun apply(files: List<IndexedVoteItemFile>): VoteCreationRequestItem =
        sender.voteMapper.buildCreationRequest(param.message.preVote, files)
}

/** Posts the chat (type 1: a file or a vote, 2: text) and gives the server's message id. */
class SendMessageFunction(
    private val sender: MessageSender,
    private val param: MessageSender.Param,
    private val messageType: Int,
    private val parentMessageIndex: Long?
) : io.reactivex.functions.Function<VoteCreationRequestItem, Single<Long>> {
    override fun apply(vote: VoteCreationRequestItem): Single<Long> {
        val chat = param.message.chat
        val message = Message.VoteMessage(param.roomIndex, chat.file?.fileId ?: param.message.content, chat.tagFeeds, chat.extras, 0L)
        @Suppress("UNCHECKED_CAST")
        return VoteCreationMapper(VoteRepository(sender.voteMapper, sender.fileRepository, sender.api),
            VoteRepository.Param(param.roomIndex, message), messageType, parentMessageIndex).apply(vote) as Single<Long>
    }
}

/** Work that may take long runs off the main thread. */
fun <T> Single<T>.loading(): Single<T> = subscribeOn(SchedulerProvider.io)
