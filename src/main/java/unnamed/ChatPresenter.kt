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
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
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
        @JvmField var editing: ChatMessageItem? = null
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
    /** The room's read counts, its messages as the list shows them, and the pages around a message. */
    @JvmField var readCountLoader = RoomReadCountLoader(roomInfo, chatRepository.database, AppComponent.get().api)
    @JvmField var chatListLoader = ChatListLoader(chatDataSource, sendingChatRepository, readCountLoader)
    @JvmField var messagesLoader = ChatMessagesLoader(chatDataSource, readCountLoader, chatListLoader)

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
    @JvmField val replyState = MutableLiveData<Pair<ChatMessageItem, Boolean>?>()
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

    fun getFirstMessage(): ChatMessageItem? = messages.firstOrNull { it is ChatMessageItem } as ChatMessageItem?

    // ---- loading ----

    /**
     * The room's newest page with the read counts asked of the server, then every message loaded,
     * with its read count and the date lines, followed by the chats of this room still being sent.
     */
    private fun loadLatest(): Single<List<ChatCellItem>> =
        chatDataSource.loadMessages(20, 0, null, true)
            .zipWith(Single.defer { readCountLoader.getReadCounts(true) }, BiFunction<List<ChatItem>, ChatReadCounts, Unit> { _, _ -> })
            .flatMap { chatListLoader.loadMessages() }
            .map { chatListMapper.mapChats(it) }

    /** Messages and sending chats in the order the list shows them, mapped to cells. */
    fun buildList(received: List<ChatItem>): List<ChatCellItem> = chatListMapper.mapChats(collect(received))

    /** The messages loaded (received), with their read counts and date lines, followed by the room's chats still being sent. */
    fun collect(received: List<ChatItem>): List<Any> = chatListLoader.loadMessages().blockingGet()

    /**
     * Loads the newest messages again: isInitialLoad scrolls to the bottom when the list rests
     * there, scrollToUnread moves to the first unread message, isRefresh keeps the unread count.
     */
    fun reloadMessages(isInitialLoad: Boolean, scrollToUnread: Boolean, isRefresh: Boolean) {
        if (chatDataSource.roomId != roomState.roomInfo.roomId) moveToRoom(roomState.roomInfo)
        disposables.add(loadLatest().onMain()
            .subscribe(ChatMessagesUpdater(this, isInitialLoad, scrollToUnread, isRefresh)::invoke,
                ChatFailureHandler(this)::invoke))
    }

    /**
     * Another room was set as the room shown (ChatRoomConsumer: the new room of an invite into a
     * room of two): its messages, read counts and chats sent from now on are that room's, and the
     * screen shows its name and members.
     */
    private fun moveToRoom(room: RoomInfo) {
        chatDataSource.roomInfo = room
        sendingChatRepository.roomInfo = room
        roomSendingHolder.roomInfo = room
        readCountLoader = RoomReadCountLoader(room, chatRepository.database, AppComponent.get().api)
        chatListLoader = ChatListLoader(chatDataSource, sendingChatRepository, readCountLoader)
        messagesLoader = ChatMessagesLoader(chatDataSource, readCountLoader, chatListLoader)
        currentRoomId = room.roomId
        onRoomLoaded()
    }

    /** The first load of the screen: to the unread line, or to enterMiddleChat when one is given. */
    fun loadMessages() {
        val toUnread = enterMiddleChat < 0L
        val room = roomState.roomInfo
        // with unread messages: the pages before and after the first of them, the unread line between
        val first = if (toUnread && room.newCount > 0 && room.newMsgId > 0) {
            messagesLoader.load(ChatMessagesLoader.LoadParams(room.newMsgId)).map { chatListMapper.mapChats(it) }
        } else {
            loadLatest()
        }
        disposables.add(first.onMain()
            .subscribe(ChatMessagesLoadedHandler2(this, toUnread, enterMiddleChat)::invoke,
                ChatFailureHandler(this)::invoke))
    }

    /** Called by the view each time the screen comes to the front. */
    fun resumeChat() {
        currentRoomId = roomState.roomInfo.roomId
        if (messagesLoaded) reloadMessages(false, false, true) else loadMessages()
        // a message that another user sends to this room, told by the event poll, shows at once
        disposables.add(AppComponent.get().eventHub.eventRelay
            .filter { it.type == "chat.message" && it.chat?.roomId == roomState.roomInfo.roomId }
            .observeOn(SchedulerProvider.main).subscribe { reloadMessages(false, false, true) })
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

    /** After an invite failed: its progress is gone and the drawer's invite can be tried again. */
    fun resetInviteState() {
        hideProgress()
        (view as ChatActivity).setNavOptionsEnabled(!roomState.isMyRoomOwner())
    }

    fun showSendProgress(show: Boolean) = showProgress(show)

    // ---- list position ----

    fun onReachBottom() {
        (view as ChatActivity).setBackToReplyVisible(false)
    }

    fun dismissPopup() {
        (view as ChatActivity).popupLayout.visibility = android.view.View.GONE
    }

    /** The room takes messages (the list's input is enabled): it is not closed. */
    fun hasNewMessage(): Boolean = !roomState.roomInfo.isClosed()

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
    fun hasPendingSend(item: ChatCellItem): Boolean = item is ChatMessageItem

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
        val index = messages.indexOfFirst { (it as? ChatMessageItem)?.index == messageId }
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

    fun replyTo(isMine: Boolean, item: ChatMessageItem) {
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
    fun hasBlockedChat(): Boolean = !isOneOnOne && roomState.roomInfo.users.none { it != myUserId }

    /** The reloads that follow a send pass isInitialLoad, so the list moves down to the chat sent. */
    fun prepareSend() {
        (view as ChatActivity).autoScrollEnabled = true
    }

    /** Sends a chat already stored in the sending table (the calendar panel's dates, shared content). */
    fun sendCreated(chat: SendingChat) {
        reloadMessages(true, false, true)
        send(chat)
    }

    /** Finishes the edit of a message before anything new is sent. */
    fun finishEditing(item: ChatMessageItem) {
        editingHolder.editing = null
    }

    /** Sends typed text, with its tagged feeds and the message it answers. */
    fun sendText(text: String, tagFeeds: List<Long>, parent: ParentMessageItem?) = store(text, null, tagFeeds, parent, null)

    /** Sends what is typed, as the send button does. */
    fun sendMessage(retry: Boolean) = (view as ChatActivity).onClickSendButton()

    /** Sends a vote made in PostVoteActivity. */
    fun sendVote(vote: PreVote) = store(null, null, null, null, vote)

    /** Sends files already stored in the team's drive. */
    fun sendFiles(files: List<FileInfo>) = files.forEach { store(null, it, null, null, null) }

    /** Keeps the chat in the sending table (the list shows it being sent), then sends it. */
    private fun store(text: String?, file: FileInfo?, tagFeeds: List<Long>?, parent: ParentMessageItem?, vote: PreVote?) {
        prepareSend()
        disposables.add(sendingChatRepository.createChat(text, file, tagFeeds, true, null, parent, vote)
            .onMain()
            .subscribe({ chat ->
                refreshFromCache()
                send(chat)
            }, { onSendFailed(it) }))
    }

    /** The list again from the messages loaded so far and the chats being sent, without asking the server. */
    fun refreshFromCache() {
        disposables.add(Single.zip(Single.fromCallable(ChatCacheRefreshTask<Any>(chatListLoader)),
            Single.fromCallable(SendingChatQuery(sendingChatRepository)),
            BiFunction<List<Any>, List<*>, List<Any>> { cached, sending -> cached + sending.filterNotNull() })
            .map { chatListMapper.mapChats(it) }
            .onMain()
            .subscribe(ChatMessagesUpdater(this, true, false, true)::invoke, ChatFailureHandler(this)::invoke))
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
            .subscribe(DrmNotAppliedAction(this)::invoke, { onSendFailed(it) }))
    }

    fun sendFileList(files: List<FileAttachment>) = files.forEach { sendAttachment(it) }

    /** Uploads the file of a sending chat to the team's stash. */
    fun upload(chat: SendingChat): Single<FileSendResult> {
        val file = chat.file!!
        val api = AppComponent.get().api
        // The percent sent is kept by sending id and shown by the cell registered for that id.
        val part = api.createFilePart(File(file.uploadFilePath), file.uploadFileMimeType, UploadProgressListener(chat))
        return api.fileApi.upload(chat.teamIndex, 1, part)
            .doOnSubscribe { sendingDisposables[chat.uuid] = it }
            .doFinally { sendingDisposables.remove(chat.uuid) }
            .map { it.files[0] }
            .map(FileUploadSuccessMapper(chat))
            .onErrorReturn(FileUploadErrorMapper(chat))
    }

    /** A finished upload is sent as a message; a failed one stays in the list, marked failed, to be retried. */
    fun onFileSendResult(result: FileSendResult) {
        when (result) {
            is FileSendResult.Success -> send(result.upload.copy(file = result.fileInfo))
            is FileSendResult.Failure -> disposables.add(Completable
                .fromAction { sendingChatRepository.dao.updateStateOf(result.key, SendingState.SendFailed) }
                .onMain()
                .subscribe({ onSendFailed(result.throwable) }, Functions.ON_ERROR_MISSING))
        }
    }

    /** Sends the room's chats one at a time; each is marked sent or failed in the sending table. */
    @JvmField val chatSender = ChatSender(chatDataSource, sendingChatRepository, roomRepository,
        SingleTransformer<Long, Long> { it.observeOn(SchedulerProvider.main) })

    init {
        // kept until the screen is destroyed (ChatActivity clears these then), so a send that ends
        // while the screen is paused still shows
        participantDisposables.add(chatSender.results.subscribe { result ->
            if (result is ChatSender.SendResult.Failure) onSendFailed(result.error) else reloadMessages(true, false, true)
        })
    }

    /** Sends a stored chat to the room (made on the server first when it is new). */
    private fun send(chat: SendingChat) {
        disposables.add(roomSendingHolder.getRoom()
            .subscribeOn(SchedulerProvider.io)
            .observeOn(SchedulerProvider.main)
            .subscribe({ room -> chatSender.sendMessage(ChatRepositories.SendParams(OutgoingMessage.Payload(chat), room.roomId)) },
                { onSendFailed(it) }))
    }

    private fun onSendFailed(error: Throwable) {
        error.printStackTrace()
        SnackbarUtils.makeSnackbarRes(view as ChatActivity, R.string.temporarily_fail_to_request, -1).show()
        refreshFromCache()
    }

    /** A failed chat is not sent again in a room that takes no messages. */
    val retryDisabled: Boolean get() = hasBlockedChat() || roomState.isLocked()

    /** Sends a chat that is still in the sending table again. */
    fun onFileSendRetry(localId: Long, item: Any?) = retry(localId)

    fun onVoteRetry(localId: Long, item: Any?) = retry(localId)

    fun onVoteFailedRetry(localId: Long) = retry(localId)

    /** A failed chat is sent again: a file not uploaded yet is uploaded first. */
    fun retry(localId: Long) {
        disposables.add(Single.fromCallable { sendingChatRepository.dao.findById(localId) }
            .map(ChatSendMapper(sendingChatRepository))
            .subscribeOn(SchedulerProvider.io)
            .observeOn(SchedulerProvider.main)
            .subscribe({ chat ->
                chat as SendingChat
                refreshFromCache()
                val file = chat.file
                if (file != null && file.fileId.isNullOrEmpty()) {
                    disposables.add(upload(chat).onMain().subscribe(DrmNotAppliedAction(this)::invoke, Functions.ON_ERROR_MISSING))
                } else {
                    send(chat)
                }
            }, { onSendFailed(it) }))
    }

    /** A chat that failed to send is dropped from the list. */
    fun deleteFailed(localId: Long) {
        disposables.add(sendingChatRepository.deleteSending(localId)
            .onMain()
            .subscribe({ refreshFromCache() }, Functions.ON_ERROR_MISSING))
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
    fun deleteMessage(item: ChatMessageItem, forEveryone: Boolean) {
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

    /** Loads the next page of feeds that a typed "#" tag can point at, and lists them above the editor. */
    fun fetchTagFeed(offset: Int, feedIndex: Long): io.reactivex.disposables.Disposable {
        if (offset == 0) tagFeeds.clear()
        tagFeedCursor = feedIndex
        val disposable = with(AppComponent.get()) { GetTagFeeds(GetPostTags(api, teamUserRepository, TagUserLoader(FeedRepository(api, profileRepository), teamUserRepository))) }
            .execute(GetTagFeeds.Param(roomState.roomInfo.teamId, 20, offset, feedIndex))
            .onMain()
            .subscribe({
                isLoadingTags = false
                tagFeeds.addAll(it)
                val chat = view as ChatActivity
                chat.tagFeedAdapter.items = tagFeeds.filterIsInstance<ListItem>()
                chat.tagFeedAdapter.keyword = feedIndex.toString()
                chat.tagFeedAdapter.notifyDataSetChanged()
                (chat.textWatcherHelper.view as FeedTagView).setVisible(tagFeeds.isNotEmpty())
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
