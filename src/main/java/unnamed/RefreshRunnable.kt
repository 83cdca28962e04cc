package unnamed

class RefreshRunnable(private val owner: ChatSender) : zj4 {
    /**
     * Each run asks the owner to resend failed chats.
     */
    override fun run() {
        owner.resendFailed()
    }
}
