package unnamed

import com.peltavex.teamup.data.model.EventInfo

/** What a chat sync runs: the chat's repository and the use case that lists its cached messages. */
typealias ChatSyncParams = ChatInteractors

/** An event of the event host, as the chat's live updates receive it. */
typealias LiveMessageEvent = EventInfo

/** The loaded messages with the chats being sent, from the cache (ReloadOnEventMapper). */
val ChatInteractors.cachedMessagesUseCase: ChatListLoader get() = getAllCachedMessages
