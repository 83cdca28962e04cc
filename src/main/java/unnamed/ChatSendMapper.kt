package unnamed

class ChatSendMapper(private val repository: SendingChatRepository) : mk4<SendingChat, Any?> {
    /**
     * Each queued chat goes to the repository, and its result is returned unchanged.
     */
    override fun apply(sendingChat: SendingChat): Any? {
        return repository.send(sendingChat)
    }
}
