/*
 * Converts chat entries (delivered ChatItem messages, pending ChatUpdates.Sending messages,
 * read-line and timeline markers) into cell view models for a chat list. mapChats walks the input
 * and first lets msgInterceptor supply an item; otherwise it dispatches on the runtime type and
 * sends ChatItem entries to createViewItem, which switches on the message type code. Text bodies
 * go through buildContentText or buildTextSpannable, which add an ellipsis when truncated, apply
 * feed tags and linkify. itemCache is state shared across calls: normal and self messages are
 * built once per id and then reused. Thumbnail sizes come from file metadata, the local file, or
 * density-based defaults.
 */
package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.text.Spannable
import android.text.SpannableString
import com.peltavex.teamup.data.model.ChatInfo
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R
import java.text.DateFormat
import java.util.Date

/**
 * An instance keeps itemCache between calls, so results for a message id depend on what earlier
 * calls to this same instance produced.
 */
class ChatItemMapper(
    private val context: Context,
    private val voteMapper: VoteMapper,
) {

    /**
     * The factory is chosen once, on first access. A later change to FeatureFlags does not affect
     * an instance that has already built it.
     */
    private val msgInterceptor: ResultFactory by lazy(CacheFactory)
    private val density: Float
    private val thumbWidth: Int
    private val thumbHeight: Int
    /**
     * Keyed by message id. Types 7 and the default branch use getOrPut, so a cached item comes
     * back unchanged on later calls and only its readCount is refreshed. Retrieved items (types 5
     * and 9) overwrite the entry under their index.
     */
    internal val itemCache = mutableMapOf<Long, ChatMessageItem>()
    private val buttonMapper = ButtonMapper()
    private val timeFormat: DateFormat

    init {
        density = context.resources.displayMetrics.density
        // Fallback thumbnail size in pixels. At density 2.0 this is 200 by 160, and at density 1.5
        // it is 150 by 120.
        thumbWidth = (100 * density).toInt()
        thumbHeight = (80 * density).toInt()
        // Uses the default locale as it stands when the mapper is constructed.
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    }

    fun mapChats(chats: Iterable<Any>): List<ChatCellItem> {
        val result = mutableListOf<ChatCellItem>()
        for (chat in chats) {
            // A non-null result from the interceptor takes priority, and the type-based mapping
            // below is skipped completely.
            val item = msgInterceptor.wrapResult(chat)
                ?: when (chat) {
                    is ChatItem -> createViewItem(chat)
                    is ChatUpdates.Sending -> when {
                        // The branches are tested top to bottom. In state 2, a file wins over a
                        // preVote, which wins over plain text. A message with both a file and a
                        // preVote is therefore shown as a file.
                        chat.state == 2 && chat.file != null -> when {
                            // Normal-type files get no thumbnail size. Other files call
                            // resolveThumbnailSize, which may read the local file.
                            chat.file.isNormalType() -> FileFailedViewModel(chat.id, chat.time, chat.file)
                            else -> ThumbnailSendingViewModel(
                                chat.id, chat.time, chat.file,
                                resolveThumbnailSize(chat.file)
                            )
                        }
                        chat.state == 2 && chat.preVote != null -> VoteFailedItem(chat.id, voteMapper.toVoteSummary(chat.preVote))
                        // The content's own length is passed as the limit, rather than a separate
                        // truncation length as in isTruncated.
                        chat.state == 2 -> ChatFailedItem(
                            chat.id, chat.time, chat.content,
                            buildTextSpannable(chat.content, chat.tagFeedIds, chat.content.length.toLong()),
                            ClickableMovementMethod(null),
                            chat.tagFeedIds?.toSet() ?: emptySet(),
                            chat.extra
                        )
                        // Reached only when state is not 2, with the same file-then-vote-then-text
                        // order as the failed branches.
                        chat.file != null -> FileSendingViewModel(chat.id, chat.time, chat.file, resolveThumbnailSize(chat.file))
                        chat.preVote != null -> VoteSendingViewModel(chat.id, voteMapper.toVoteSummary(chat.preVote))
                        else -> NormalSendingViewModel(
                            buildTextSpannable(chat.content, chat.tagFeedIds, chat.content.length.toLong()),
                            ClickableMovementMethod(null),
                            chat.extra,
                            chat.parentMessageItem
                        )
                    }

                    is ChatUpdates.ReadLine -> ReadLineType
                    is ChatUpdates.Timeline -> TimelineViewModel(chat.date)
                    else -> null
                }
            // Entries with no matching type produce null and are dropped, so the result can be
            // shorter than the input.
            if (item != null) result += item
        }
        return result
    }

    // Message items are cached by message id; every item except user list changes gets the read count.
    fun createViewItem(chatItem: ChatItem): ChatCellItem {
        val chat = chatItem.chatInfo
        // Types 3 and 4 return straight out of the when. They bypass both the cache and the
        // readCount assignment at the end.
        val item: ChatMessageItem = when (chat.type) {
            3 -> return UserListViewModel(
                chatItem.userName,
                chat.usernames.joinToString(", ")
            )

            4 -> {
                val users = chat.users
                // A non-empty users list means members were removed by this user. A null or empty
                // list is treated as the user leaving, and only the user's name is shown.
                return if (users != null && users.isNotEmpty()) {
                    KickViewModel(
                        chatItem.userName,
                        chatItem.chatInfo.usernames.joinToString(", ")
                    )
                } else {
                    ExitViewModel(chatItem.userName)
                }
            }

            2 -> FileViewModel(
                chat.msg,
                describeFile(chat.file),
                chat.user,
                formatTime(chat.created),
                resizeImageUrl(chatItem.userProfileImage, 400),
                chatItem.userName,
                chat.file
            )

            5 -> RetrieveViewModel(
                chat.msg,
                context.getString(R.string.chat_retrieved_message),
                formatTime(chat.created),
                chatItem.userName,
                chat.user,
                profileImageUrl = resizeImageUrl(chatItem.userProfileImage, 400)
            ).also {
                // This replaces whatever item was stored under the same key, including one built
                // earlier by getOrPut.
                itemCache += it.index to it
            }

            // When the id is already cached, this block does not run, so buttons, content and
            // parent formatting are not rebuilt.
            7 -> itemCache.getOrPut(chat.msg) {
                val extras = chat.extras
                // V2 extras take precedence: when extraV2 exists, extraV1 is ignored. mapNotNull
                // drops any button the mapper returns null for.
                val buttons: List<ChatButtonBase>? = if (extras != null) {
                    val extraV2 = extras.extraV2
                    if (extraV2 != null) {
                        extraV2.messageButtons?.mapNotNull { buttonMapper.mapButtonV2(it, false) }
                    } else {
                        extras.extraV1?.msgButtons?.mapNotNull { buttonMapper.mapButtonV1(it) }
                    }
                } else null
                // apply changes the parent item's content on the object itself, so any other
                // holder of that parent object sees the formatted text.
                val respondedMessage = chatItem.parentMessageItem?.apply {
                    parentMessage.content =
                        parentMessage.content.formatFeedTags(context)
                }
                NormalSelfViewModel(
                    chat.msg,
                    buildContentText(chat),
                    isTruncated(chat),
                    ClickableMovementMethod(null),
                    resizeImageUrl(chatItem.userProfileImage, 400),
                    chatItem.userName,
                    chat.tagFeedIds?.toSet() ?: emptySet(),
                    formatTime(chat.created),
                    buttons,
                    parentMessageItem = respondedMessage
                )
            }

            8 -> {
                val chatFile = chat.file
                val fileType = describeFile(chatFile)
                FileSelfViewModel(
                    chat.msg,
                    formatTime(chat.created),
                    chatFile,
                    fileType,
                    resizeImageUrl(chatItem.userProfileImage, 400),
                    chatItem.userName
                )
            }

            9 -> RetrieveSelfViewModel(
                chat.msg,
                context.getString(R.string.chat_retrieved_message),
                formatTime(chat.created),
                chatItem.userName,
                resizeImageUrl(chatItem.userProfileImage, 400)
            ).also {
                itemCache += it.index to it
            }

            10 -> {
                val vote = chat.vote
                // A null options list becomes an empty list. Options that toVoteOption maps to
                // null are skipped.
                NaviVoteMessage(
                    chat.msg,
                    chatItem.userName,
                    resizeImageUrl(chatItem.userProfileImage, 400),
                    formatTime(chat.created),
                    chat.content,
                    chat.user,
                    vote.id,
                    vote.title,
                    vote.options?.mapNotNull { it.toVoteOption() } ?: emptyList(),
                    vote.endTime,
                    vote.isEnd()
                )
            }

            11 -> {
                val vote = chat.vote
                VoteSelfViewModel(
                    chat.msg,
                    resizeImageUrl(chatItem.userProfileImage, 400),
                    formatTime(chat.created),
                    chatItem.userName,
                    chat.content,
                    vote.id,
                    vote.title,
                    vote.options?.mapNotNull { it.toVoteOption() } ?: emptyList(),
                    vote.endTime,
                    vote.isEnd()
                )
            }

            12 -> DeletedVoteViewModel(
                chat.msg,
                resizeImageUrl(chatItem.userProfileImage, 400),
                formatTime(chat.created),
                chatItem.userName,
                context.getString(R.string.deleted_vote),
                chat.user,
                chat.vote.title
            )

            13 -> DeletedVoteSelfViewModel(
                chat.msg,
                resizeImageUrl(chatItem.userProfileImage, 400),
                formatTime(chat.created),
                chatItem.userName,
                context.getString(R.string.deleted_vote),
                chat.vote.title
            )

            else -> itemCache.getOrPut(chat.msg) {
                val extras = chat.extras
                val buttons: List<ChatButtonBase>?
                val viewState: BottomState?
                if (extras != null) {
                    val extraV2 = extras.extraV2
                    if (extraV2 != null) {
                        buttons = extraV2.messageButtons?.mapNotNull { buttonMapper.mapButtonV2(it, false) }
                        val bottom = chat.extras?.extraV2?.bottom
                        // The bottom type string selects the input state. A "button" bottom with a
                        // null or empty button list yields no state, and an unknown or missing
                        // type also yields null.
                        viewState = when (bottom?.type) {
                            "button" -> {
                                val bottomButtons = bottom.buttons
                                    ?.mapNotNull { buttonMapper.mapButtonV2(it, false) }
                                if (bottomButtons != null && bottomButtons.isNotEmpty()) {
                                    ButtonListState(bottomButtons)
                                } else null
                            }
                            "calendar" -> ChatItemState(bottom?.id, bottom?.range ?: false)
                            "text" -> TextItem(bottom?.id)
                            else -> null
                        }
                    } else {
                        val extraV1 = extras.extraV1
                        if (extraV1 == null) {
                            buttons = null
                            viewState = null
                        } else {
                            buttons = extraV1.msgButtons?.mapNotNull { buttonMapper.mapButtonV1(it) }
                            val inputButtons = chat.extras?.extraV1?.inputButtons
                                ?.mapNotNull { buttonMapper.mapButtonV1(it) }
                            // V1 input buttons become a button-list state only when at least one
                            // of them maps successfully.
                            viewState = if (inputButtons != null && inputButtons.isNotEmpty()) {
                                ButtonListState(inputButtons)
                            } else null
                        }
                    }
                } else {
                    buttons = null
                    viewState = null
                }

                val parent = chatItem.parentMessageItem?.apply {
                    parentMessage.content =
                        parentMessage.content.formatFeedTags(context)
                }

                NormalViewModel(
                    chat.msg,
                    buildContentText(chat),
                    isTruncated(chat),
                    ClickableMovementMethod(null),
                    chat.user,
                    resizeImageUrl(chatItem.userProfileImage, 400),
                    chatItem.userName,
                    chat.tagFeedIds?.toSet() ?: emptySet(),
                    formatTime(chat.created),
                    buttons,
                    chat.extras?.extraV2?.scrollButtons?.mapNotNull { buttonMapper.mapButtonV2(it, true) },
                    viewState,
                    parentMessageItem = parent
                )
            }
        }
        // This runs on cached items as well, so a reused item carries the latest read count.
        item.readCount = chat.readCount
        return item
    }

    fun buildContentText(chat: ChatInfo): Spannable {
        val content = chat.content
        if (content != null) {
            // The ellipsis is added when the content exceeds chat.len. Null content, or a null
            // result from linkify, gives an empty spannable.
            val builder = (StringBuilder(content).append(if (isTruncated(chat)) "..." else "").toString()).spannableFeedTags(chat.tagFeedIds?.toSet() ?: emptySet(), context)
            val spannable = TextLinkifier.linkify(
                context,
                builder
            )
            if (spannable != null) return spannable
        }
        return SpannableString("")
    }

    fun buildTextSpannable(
        message: String?,
        tags: List<Long>?,
        len: Long
    ): Spannable {
        if (message != null) {
            // Here truncation is decided against the len argument, not a field of the message.
            val builder = (StringBuilder(message).append(if (ViewUtils.isWithinLength(message, len)) "" else "...")
                    .toString()).spannableFeedTags(tags?.toSet() ?: emptySet(), context)
            val spannable = TextLinkifier.linkify(
                context,
                builder
            )
            if (spannable != null) return spannable
        }
        return SpannableString("")
    }

    fun formatTime(timeInSeconds: Long): String {
        // Converts seconds to the milliseconds Date expects. For example, 90 seconds becomes 90000
        // ms, which is 00:01:30 after the epoch in UTC.
        return timeFormat.format(Date(timeInSeconds * 1000L))
    }

    fun isTruncated(chat: ChatInfo): Boolean {
        val content = chat.content
        return if (content != null) {
            // Null content never counts as truncated.
            !ViewUtils.isWithinLength(content, chat.len)
        } else {
            false
        }
    }

    fun describeFile(chatFile: FileInfo): String {
        return when {
            // The order of the checks matters: normal type is tested before image and video. A
            // file matching none of the three gets an empty string.
            chatFile.isNormalType -> context.getString(R.string.chat_popup_file)
            chatFile.isImage -> context.getString(R.string.chat_popup_photo)
            chatFile.isVideo -> context.getString(R.string.chat_popup_video)
            else -> ""
        }
    }

    fun resolveThumbnailSize(info: FileInfo): Pair<Int, Int> {
        // A thumbnail already present in the metadata is used as-is, without passing through
        // ThumbnailSizer.
        info.thumbnail?.let {
            return it.width to it.height
        }
        if (info.isImage) {
            // Any failure while reading or fitting the image size falls back to the density-based
            // default.
            return try {
                val size = ViewUtils.readImageSize(info.uploadFilePath)
                val fit = ThumbnailSizer.fit(size.width, size.height)
                fit.width to fit.height
            } catch (ignored: Exception) {
                thumbWidth to thumbHeight
            }
        }
        if (info.isVideo) {
            return try {
                val dataSource = info.uploadFilePath
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(dataSource)
                    val frameBitmap = retriever.getFrameAtTime()
                    // A null frame throws here. The inner finally releases the retriever first,
                    // then the outer catch returns the default size.
                    val width = frameBitmap!!.width
                    val height = frameBitmap.height
                    val fit = ThumbnailSizer.fit(width, height)
                    fit.width to fit.height
                } finally {
                    retriever.release()
                }
            } catch (ignored: Exception) {
                thumbWidth to thumbHeight
            }
        }
        return thumbWidth to thumbHeight
    }

    /**
     * Implements a function type, which lets it serve directly as the lazy initializer for
     * msgInterceptor.
     */
    private object CacheFactory : () -> ResultFactory {

        override fun invoke(): ResultFactory {
            // Custom teams get ChatMessageViewFactory. All other teams get ChatItemStubFactory.
            return if (FeatureFlags.teamCheck.isCustomTeam()) {
                ChatMessageViewFactory()
            } else ChatItemStubFactory()
        }
    }
}
