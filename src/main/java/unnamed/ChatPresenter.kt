package unnamed

import androidx.lifecycle.MutableLiveData
import com.peltavex.teamup.data.chat.sending.SendingChat
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ParentMessage
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.internal.Share
import com.peltavex.teamup.data.model.vote.PreVote
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import kotlin.Pair
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The chat screen's presenter: it holds the room, the messages shown and the chats being sent, and
 * does the network and database work of one chat room for ChatActivity (its view).
 */
class ChatPresenter(
    @JvmField val chatDataSource: ChatMessageStore,
    @JvmField val chatRepository: ChatMessageRepository,
    @JvmField val roomSendingHolder: SendingRoomHolder,
    @JvmField val sendingChatRepository: SendingChatRepository,
    @JvmField val emoticonCharacterRepository: EmoticonCharacterRepository,
    @JvmField val unreadCountRepository: UnreadCountRepository,
    @JvmField val view: ActivityFinisher,
    roomInfo: RoomInfo,
    @JvmField val mode: Int,
    @JvmField val myUserId: Long,
    @JvmField val initMessage: Boolean,
    @JvmField val chatOptionRepository: ChatOptionRepository,
    @JvmField var shareData: Share?,
    @JvmField val messageRepository: MessageRepository,
    @JvmField val enterMiddleChat: Long,
    @JvmField val quotaHelper: QuotaHelper,
    @JvmField val deleteMessageUseCase: DeleteMessageUseCase,
    @JvmField val forwardChat: ForwardChatUseCase,
    @JvmField val teamUserNames: TeamUserNamesUseCase,
    @JvmField val createRoomFromName: CreateRoomUseCase,
    @JvmField val createRoomFromMembers: CreateRoomUseCase,
    @JvmField val checkPrivacy: CheckPrivacyUseCase
) {
    /** Where a message that the list moves to is placed on the screen. */
    enum class ScrollPosition { TOP, MIDDLE, BOTTOM }

    /** The outcome of one file upload: the uploaded file, or the sending chat's key and the error. */
    sealed class FileSendResult {
        class Success(@JvmField val upload: SendingChat, @JvmField val fileInfo: FileInfo) : FileSendResult()
        class Failure(@JvmField val key: Long, @JvmField val throwable: Throwable) : FileSendResult()
    }

    /** The outcome of sending one chat. */
    sealed class SendResult {
        class Success(@JvmField val upload: SendingChat) : SendResult()
        class Failure(@JvmField val throwable: Throwable) : SendResult()
    }

    /** The message being edited, if any. */
    class EditingHolder {
        @JvmField var editing: ChatItem2? = null
    }

    /** The emoticon picked in the panel and shown in the preview. */
    class EmoticonState {
        @JvmField var selectedEmoticon: EmoticonViewModel? = null
    }

    @JvmField var roomState = RoomState(roomInfo, myUserId)
    /** 1: the drawer's exit button only closes the screen (the room is hidden); 0: it leaves the room. */
    @JvmField var exitType = 0
    @JvmField val roomRepository: RoomRepository = chatRepository.roomRepository
    @JvmField val userRepository: TeamUserRepository = AppComponent.get().teamUserRepository
    @JvmField val memberStatusLoader = MemberStatusLoader(AppComponent.get().onlineStatusRepository, userRepository)
    @JvmField val chatListMapper = ChatItemMapper(view as ChatActivity, VoteMapper())

    @JvmField val disposables = CompositeDisposable()
    /** The running upload of each sending chat, by its id; the cell's cancel button stops it. */
    @JvmField val sendingDisposables = HashMap<Long, Disposable>()
    @JvmField val participantDisposables = CompositeDisposable()
    @JvmField val postRoomDisposables = CompositeDisposable()
    @JvmField var roomDisposable: Disposable? = null

    @JvmField var isOneOnOne = false
    @JvmField var messages: List<ChatCellItem> = emptyList()
    @JvmField var messagesLoaded = false
    @JvmField var hasNewer = false

    @JvmField val emoticonState = EmoticonState()
    @JvmField val editingHolder = EditingHolder()
    /** The message being answered and whether it is the user's own; null when no reply is open. */
    @JvmField val replyState = MutableLiveData<Pair<ChatItem2, Boolean>?>()
    @JvmField val hintText = MutableLiveData<TextSpec?>()
    /** Dates picked in the calendar panel are written into the message in this form. */
    @JvmField val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    /** The extra key that marks a chat sent from the calendar panel. */
    @JvmField val extraKey = "date"

    /** The feeds listed for the "#" tag being typed, in the order loaded. */
    @JvmField val tagFeeds: MutableList<Any> = ArrayList()
    @JvmField var isLoadingTags = false
    @JvmField var tagFeedCursor = 0L

    init {
        currentRoomId = roomInfo.roomId
    }

    fun getRoomInfo(): RoomInfo = roomState.roomInfo

    fun getFirstMessage(): ChatItem2? = messages.firstOrNull { it is ChatItem2 } as ChatItem2?

    // ---- loading ----

    /** The room's messages, newest page, followed by the chats of this room still being sent. */
    private fun loadLatest(): Single<List<ChatCellItem>> =
        chatDataSource.loadMessages(20, 0, null, true)
            .map { buildList(ArrayList(chatRepository.cachedRemoteMessages.values)) }

    /** Messages and sending chats in the order the list shows them, mapped to cells. */
    fun buildList(received: List<ChatItem>): List<ChatCellItem> = chatListMapper.mapChats(collect(received))

    /** Received messages by message id, followed by the room's chats still being sent. */
    fun collect(received: List<ChatItem>): List<Any> {
        val sending = sendingChatRepository.dao
            .getSendingChats(sendingChatRepository.teamIndex, sendingChatRepository.roomIndex)
            .map { sendingChatRepository.toSendingChat(it) }
        return received.sortedBy { it.chatInfo.msg } + sending
    }

    /**
     * Loads the newest messages again: isInitialLoad scrolls to the bottom when the list rests
     * there, scrollToUnread moves to the first unread message, isRefresh keeps the unread count.
     */
    fun reloadMessages(isInitialLoad: Boolean, scrollToUnread: Boolean, isRefresh: Boolean) {
        disposables.add(loadLatest().onMain()
            .subscribe(ChatMessagesUpdater(this, isInitialLoad, scrollToUnread, isRefresh)::invoke,
                ChatFailureHandler(this)::invoke))
    }

    /** The first load of the screen: to the unread line, or to enterMiddleChat when one is given. */
    fun loadMessages() {
        val toUnread = enterMiddleChat < 0L
        disposables.add(loadLatest().onMain()
            .subscribe(ChatMessagesLoadedHandler2(this, toUnread, enterMiddleChat)::invoke,
                ChatFailureHandler(this)::invoke))
    }

    /** Called by the view each time the screen comes to the front. */
    fun resumeChat() {
        if (messagesLoaded) reloadMessages(false, false, true) else loadMessages()
    }

    fun onMessagesLoaded() {
        hasNewer = false
    }

    /** Loads the room again from the server and shows it; showProgress shows the loading dialog. */
    fun refreshRoom(showProgress: Boolean) {
        roomDisposable?.dispose()
        if (showProgress) showProgress(true)
        val disposable = loadRoomState(roomState.roomInfo.roomId).onMain()
            .subscribe({ state ->
                roomState = state
                showProgress(false)
                onRoomLoaded()
            }, NoNetworkErrorAction(this)::invoke)
        roomDisposable = disposable
        disposables.add(disposable)
    }

    /** The room from the server, with its users and their online state. */
    fun loadRoomState(roomId: Long): Single<RoomState> =
        roomRepository.loadRoom(roomId).flatMap { room ->
            loadUsers(room).map { users -> RoomState(room, myUserId).also { it.users = users } }
        }

    private fun loadUsers(room: RoomInfo): Single<List<RoomUserItem>> {
        val ids = ArrayList(room.users)
        if (!ids.contains(myUserId)) ids.add(0, myUserId)
        return memberStatusLoader.loadMembers(MemberStatusLoader.Params(room.teamId, ids))
    }

    private fun onRoomLoaded() {
        val room = roomState.roomInfo
        isOneOnOne = room.roomType == 0
        exitType = if (room.roomType == 1) 1 else 0
        (view as ChatActivity).updateRoomInfo(mode, roomState)
        (view as ChatActivity).updateRoomTitle(mode, roomState)
    }

    /** Loads the room's users, with their online state, for the drawer. */
    fun loadParticipants() {
        participantDisposables.add(loadUsers(roomState.roomInfo).onMain()
            .subscribe({ users ->
                roomState.users = users
                (view as ChatActivity).updateRoomInfo(mode, roomState)
            }, Functions.ON_ERROR_MISSING))
    }

    fun showProgress(show: Boolean) = (view as ChatActivity).showProgress(show)

    fun hideProgress() = showProgress(false)

    fun showSendProgress(show: Boolean) = showProgress(show)

    // ---- list position ----

    fun onReachBottom() {
        (view as ChatActivity).setBackToReplyVisible(false)
    }

    fun dismissPopup() {
        (view as ChatActivity).popupLayout.visibility = android.view.View.GONE
    }

    fun hasNewMessage(): Boolean = roomState.roomInfo.newCount > 0

    fun finishInitialLoad() {
        messagesLoaded = true
    }

    /** Shows the newest messages. */
    fun resetToLatest() {
        (view as ChatActivity).scrollToBottom()
    }

    /** The unread line, or null when every message is read. */
    fun findUnreadItem(): ChatCellItem? = messages.firstOrNull { it is ReadLineType }

    fun scrollToUnreadItem(item: ChatCellItem) {
        val index = messages.indexOf(item)
        if (index >= 0) (view as ChatActivity).scrollToPositionWithListener(index, null)
    }

    /** The room's unread count drops to zero once its newest messages are shown. */
    fun updateUnreadCount(messages: List<ChatCellItem>) {
        roomState.roomInfo.newCount = 0
        ChatActivity.unreadCounts[roomState.roomInfo.roomId] = 0
    }

    /** A received message can be moved to; a chat still being sent cannot. */
    fun hasPendingSend(item: ChatCellItem): Boolean = item is ChatItem2

    fun scrollToMessage(index: Int, position: ScrollPosition, onDone: () -> Unit) {
        val activity = view as ChatActivity
        when (position) {
            ScrollPosition.BOTTOM -> activity.scrollToBottom()
            else -> activity.scrollToPositionWithListener(index, null)
        }
        onDone()
    }

    /** Moves the list to a message, loading the page around it when it isn't shown. */
    fun moveToMessage(messageId: Long, position: ScrollPosition, onDone: () -> Unit) {
        val index = messages.indexOfFirst { (it as? ChatItem2)?.index == messageId }
        if (index >= 0) {
            scrollToMessage(index, position, onDone)
            return
        }
        disposables.add(chatDataSource.loadMessages(20, 1, messageId + 1, true)
            .map { buildList(ArrayList(chatRepository.cachedRemoteMessages.values)) }
            .onMain()
            .subscribe(ChatMessagesLoadedHandler(this, messageId, position, onDone)::invoke,
                ChatErrorHandler(this)::invoke))
    }

    fun moveTo(messageId: Long, position: ScrollPosition, onDone: (() -> Unit)?) =
        moveToMessage(messageId, position, onDone ?: {})

    // ---- replies ----

    fun replyTo(isMine: Boolean, item: ChatItem2) {
        replyState.value = Pair(item, isMine)
    }

    fun clearReply() {
        hintText.value = null
    }

    /** Moves to the message that a reply quotes. */
    fun replyToParent(messageId: Long, nick: String?, images: Set<*>?, parent: ParentMessageItem?) =
        moveToMessage(messageId, ScrollPosition.MIDDLE) { (view as ChatActivity).setBackToReplyVisible(true) }

    // ---- sending ----

    /** A one-on-one room whose partner left, or a room no one else is in, takes no messages. */
    fun hasBlockedChat(): Boolean = !isOneOnOne && roomState.roomInfo.users.isEmpty()

    /** The reloads that follow a send pass isInitialLoad, so the list moves down to the chat sent. */
    fun prepareSend() {
        (view as ChatActivity).autoScrollEnabled = true
    }

    /** Sends a chat already stored in the sending table (the calendar panel's dates, shared content). */
    fun sendCreated(chat: SendingChat) {
        reloadMessages(true, false, true)
        disposables.add(post(chat).map { chat }.onMain().subscribe({ onSent(it) }, { onSendFailed(it) }))
    }

    /** Finishes the edit of a message before anything new is sent. */
    fun finishEditing(item: ChatItem2) {
        editingHolder.editing = null
    }

    /** Sends typed text, with its tagged feeds and the message it answers. */
    fun sendText(text: String, tagFeeds: List<Long>, parent: ParentMessageItem?) {
        prepareSend()
        disposables.add(sendingChatRepository.createChat(text, null, tagFeeds, true, null, parent)
            .onMain()
            .doOnSuccess { reloadMessages(true, false, true) }
            .flatMap { chat -> post(chat).map { chat } }
            .observeOn(SchedulerProvider.main)
            .subscribe({ onSent(it) }, { onSendFailed(it) }))
    }

    /** Sends what is typed, as the send button does. */
    fun sendMessage(retry: Boolean) = (view as ChatActivity).onClickSendButton()

    /** Sends a vote made in PostVoteActivity. */
    fun sendVote(vote: PreVote) {
        prepareSend()
        disposables.add(sendingChatRepository.createChat(null, null, null, true, null, null, vote)
            .onMain()
            .doOnSuccess { reloadMessages(true, false, true) }
            .flatMap { chat -> post(chat).map { chat } }
            .observeOn(SchedulerProvider.main)
            .subscribe({ onSent(it) }, { onSendFailed(it) }))
    }

    /** Sends files already stored in the team's drive. */
    fun sendFiles(files: List<FileInfo>) {
        prepareSend()
        files.forEach { file ->
            disposables.add(sendingChatRepository.createChat(null, file, null, true, null)
                .onMain()
                .doOnSuccess { reloadMessages(true, false, true) }
                .flatMap { chat -> post(chat).map { chat } }
            .observeOn(SchedulerProvider.main)
                .subscribe({ onSent(it) }, { onSendFailed(it) }))
        }
    }

    /** Uploads a file of the device, then sends it. */
    fun sendAttachment(attachment: Attachment) {
        prepareSend()
        val file = FileInfo()
        file.name = attachment.name()
        file.size = attachment.size()
        file.type = attachment.getMimeType()
        file.uploadFileName = attachment.name()
        file.uploadFileMimeType = attachment.getMimeType()
        file.uploadFilePath = attachment.getPath()
        disposables.add(sendingChatRepository.createChat(null, file, null, true, null)
            .onMain()
            .doOnSuccess { reloadMessages(true, false, true) }
            .flatMap { chat -> upload(chat) }
            .onMain()
            .subscribe(DrmNotAppliedAction(this)::invoke, Functions.ON_ERROR_MISSING))
    }

    fun sendFileList(files: List<FileAttachment>) = files.forEach { sendAttachment(it) }

    /** Uploads the file of a sending chat to the team's stash. */
    fun upload(chat: SendingChat): Single<FileSendResult> {
        val file = chat.file!!
        val api = AppComponent.get().api
        // The percent sent is kept by sending id and shown by the cell registered for that id.
        val part = api.createFilePart(File(file.uploadFilePath), file.uploadFileMimeType) { _, percent ->
            ChatActivity.progressValueMap[chat.uuid] = percent
            ChatActivity.indexCallbacks[chat.uuid]?.let { listener ->
                android.os.Handler(android.os.Looper.getMainLooper()).post { listener.onIndex(percent) }
            }
        }
        return api.fileApi.upload(chat.teamIndex, 1, part)
            .doOnSubscribe { sendingDisposables[chat.uuid] = it }
            .doFinally { sendingDisposables.remove(chat.uuid) }
            .map { it.files[0] }
            .map(FileUploadSuccessMapper(chat))
            .onErrorReturn(FileUploadErrorMapper(chat))
    }

    /** A finished upload is sent as a message; a failed one stays in the list to be retried. */
    fun onFileSendResult(result: FileSendResult) {
        when (result) {
            is FileSendResult.Success -> {
                val chat = result.upload
                disposables.add(postMessage(chat, result.fileInfo)
                    .onMain()
                    .subscribe({ onSent(chat) }, { onSendFailed(it) }))
            }
            is FileSendResult.Failure -> onSendFailed(result.throwable)
        }
    }

    private fun post(chat: SendingChat): Single<Long> = postMessage(chat, chat.file)

    private fun postMessage(chat: SendingChat, file: FileInfo?): Single<Long> {
        // As ChatSender sends them: a chat without text (a file) is type 1, text is type 2.
        val type = if (file != null) 1 else 2
        val content = if (file != null) file.fileId else chat.content
        val parent = chat.parentMessageItem?.parentMessage?.messageIndex
        return roomSendingHolder.getRoom().flatMap { room ->
            // a vote made in PostVoteActivity goes with the message
            val vote = chat.preVote?.let { VoteMapper().buildCreationRequest(it, emptyList()).value }
            AppComponent.get().api.postMessage(room.roomId, type, content, chat.tagFeeds, chat.extras, parent, vote)
        }.subscribeOn(SchedulerProvider.io)
    }

    /** A sent chat leaves the sending table and the list shows the server's copy. */
    private fun onSent(chat: SendingChat) {
        disposables.add(sendingChatRepository.deleteSending(chat.uuid)
            .onMain()
            .subscribe({ reloadMessages(true, false, true) }, Functions.ON_ERROR_MISSING))
    }

    private fun onSendFailed(error: Throwable) {
        error.printStackTrace()
        SnackbarUtils.makeSnackbarRes(view as ChatActivity, R.string.temporarily_fail_to_request, -1).show()
        reloadMessages(false, false, true)
    }

    /** Sends a chat that is still in the sending table again. */
    fun onFileSendRetry(localId: Long, item: Any?) = retry(localId)

    fun onVoteRetry(localId: Long, item: Any?) = retry(localId)

    fun onVoteFailedRetry(localId: Long) = retry(localId)

    private fun retry(localId: Long) {
        disposables.add(Single.fromCallable { sendingChatRepository.dao.findById(localId) }
            .subscribeOn(SchedulerProvider.io)
            .flatMap { chat ->
                val file = chat.file
                if (file != null && file.fileId.isNullOrEmpty()) upload(chat).map { it }
                else post(chat).map<FileSendResult> { FileSendResult.Success(chat, file ?: FileInfo()) }
            }
            .onMain()
            .subscribe({ result ->
                if (result is FileSendResult.Success && result.upload.file?.fileId.isNullOrEmpty()) onFileSendResult(result)
                else if (result is FileSendResult.Success) onSent(result.upload)
                else onFileSendResult(result)
            }, { onSendFailed(it) }))
    }

    /** The menu of a chat still being sent: it can only be dropped. */
    fun onMessageMenu(localId: Long) {
        val builder = AlertDialogBuilder(view as ChatActivity)
        builder.addItem(R.string.delete) { _ ->
            disposables.add(sendingChatRepository.deleteSending(localId)
                .onMain()
                .subscribe({ reloadMessages(false, false, true) }, Functions.ON_ERROR_MISSING))
        }
        builder.setPrimaryButton(R.string.dialog_cancel, null)
        builder.show()
    }

    /** Deletes a message for everyone in the room, or only from this device's list. */
    fun deleteMessage(item: ChatItem2, forEveryone: Boolean) {
        val room = roomState.roomInfo
        disposables.add(deleteMessageUseCase.execute(DeleteMessageUseCase.Params(room.roomId, item.index, forEveryone))
            .onMain()
            .subscribe({
                chatRepository.cachedRemoteMessages.remove(item.index)
                reloadMessages(false, false, true)
            }, NoNetworkErrorAction(this)::invoke))
    }

    // ---- files ----

    fun onDownloadFile(file: FileInfo) = (view as ChatActivity).requestDownloadPermission(file)

    /** Opens a file of the room: shared to other apps when external, else shown. */
    fun onFileAction(file: FileInfo, external: Boolean) = (view as ChatActivity).openFile(file)

    // ---- emoticons and tags ----

    fun onEmoticonAdded(emoticon: EmoticonViewModel) {
        emoticonState.selectedEmoticon = emoticon
        (view as ChatActivity).showEmoticonPreview(emoticon.path)
    }

    fun onEmoticonRemoved(emoticon: EmoticonViewModel) {
        if (emoticonState.selectedEmoticon == emoticon) emoticonState.selectedEmoticon = null
        (view as ChatActivity).showEmoticonPreview(null)
    }

    /** A button under a bot's message was tapped: a copy button copies its content, a response button sends its answer. */
    fun onItemSelected(item: ChatButtonBase) {
        when (item) {
            is CopyButtonItem -> (view as ChatActivity).copyToClipboard(item.copyContent)
            is ButtonResponseItem -> sendText(item.responseText, emptyList(), null)
        }
    }

    /** Loads the next page of feeds that a typed "#" tag can point at. */
    fun fetchTagFeed(offset: Int, feedIndex: Long): io.reactivex.disposables.Disposable {
        if (offset == 0) tagFeeds.clear()
        tagFeedCursor = feedIndex
        val disposable = AppComponent.get().api.edgeApi.getTagFeeds(roomState.roomInfo.teamId, 20, offset, feedIndex)
            .onMain()
            .subscribe({
                isLoadingTags = false
            }, {
                isLoadingTags = false
                it.printStackTrace()
            })
        disposables.add(disposable)
        return disposable
    }

    /** The screen's hold on its room: while it is paused, the room's notifications show again. */
    @JvmField val chatSession = ChatSession(this)

    class ChatSession(private val presenter: ChatPresenter) {
        fun getSession(): ChatSession = this

        fun pause() {
            if (currentRoomId == presenter.chatRoomId) currentRoomId = 0L
        }
    }

    /** The room this screen shows. */
    val chatRoomId: Long get() = roomState.roomInfo.roomId

    private fun <T> Single<T>.onMain(): Single<T> = subscribeOn(SchedulerProvider.io).observeOn(SchedulerProvider.main)

    private fun Completable.onMain(): Completable = subscribeOn(SchedulerProvider.io).observeOn(SchedulerProvider.main)

    companion object {
        /** The room of the chat screen shown last; notifications of this room are not shown. */
        @JvmField
        var currentRoomId = 0L

        @JvmStatic
        fun onListShown(presenter: ChatPresenter) {
            presenter.messagesLoaded = true
        }

        @JvmStatic
        fun onReadLineScrolled(presenter: ChatPresenter) {
            presenter.roomState.roomInfo.newCount = 0
        }

        @JvmStatic
        fun handleUploadResult(presenter: ChatPresenter, result: FileSendResult) = presenter.onFileSendResult(result)
    }
}
