package unnamed

import io.reactivex.Single

/** A received message as the chat's list mappers take it. */
typealias MessageModel = ChatItem

/** The received messages as the list shows them (PresenterListMapper). */
fun ChatPresenter.convertMessageList(messages: List<MessageModel>): List<ChatCellItem> = buildList(messages)

/** Before a change of the room is shown: the room (its title, users and state) is loaded again. */
fun ChatPresenter.prepareChange() = refreshRoom(false)

/** A change of the room: its messages are loaded again, keeping the list where it is. */
fun ChatPresenter.handleChange(event: ChatEvent.Changed) = reloadMessages(false, false, true)

/** The room's newest page again from the server, as the chat screen first loads it (SummaryMapper2). */
fun ChatMessageStore.reload(): Single<List<ChatItem>> = loadMessages(20, 0, null, true)
