package unnamed

class FileIndexSaver<T>(
    val owner: ChatSender
) : Consumer<T> {
    override fun accept(t: T) {
        // Throws NullPointerException when owner has no sendingChatRepository, before anything is
        // scheduled.
        Single.fromCallable(DeleteSendingChatTask(owner.sendingChatRepository ?: throw NullPointerException()))
            .e(zc4.c)
            .w(0)
            .x()

    }
}
