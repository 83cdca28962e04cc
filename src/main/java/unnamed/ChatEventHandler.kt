/*
 * Receives a chat event payload and passes it to the presenter's handleEvent, always after
 * ChatPresenter.prepareEvent has run for that presenter.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ChatEventHandler(private val owner: ChatPresenter) :
    Lambda<kotlin.Unit>(1),
    Function1<ChatEvent.Payload, kotlin.Unit> {
    override operator fun invoke(event: ChatEvent.Payload) {
        ChatPresenter.prepareEvent(owner)
        owner.handleEvent(event)
    }
}
