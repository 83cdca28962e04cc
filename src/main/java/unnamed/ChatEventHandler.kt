package unnamed

import kotlin.jvm.internal.Lambda

class ChatEventHandler(private val owner: ChatController) :
    Lambda<kotlin.Unit>(1),
    Function1<ChatEvent.Payload, kotlin.Unit> {
    override operator fun invoke(event: ChatEvent.Payload) {
        // The owner's prepareEvent runs before every event is handled.
        ChatController.prepareEvent(owner)
        owner.handleEvent(event)
    }
}
