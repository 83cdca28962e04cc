package unnamed

/**
 * Forwards chat files to other rooms; the chat screen hands it to its presenter.
 */
class ForwardChatUseCase
