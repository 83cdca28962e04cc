package unnamed

sealed class ChatEvent {
    /**
     * Only Delete carries data: the index of the message to remove.
     */
    class Delete(val messageIndex: Long) : ChatEvent()
    object Retry: ChatEvent()
    /** The open room changed: ChatPresenter loads the room and its messages again (OnChangeHandler). */
    class Changed : ChatEvent()
    object Start : ChatEvent()
    object Dismiss : ChatEvent()
    object Clear: ChatEvent()
}
