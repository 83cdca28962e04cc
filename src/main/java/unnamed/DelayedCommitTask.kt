/*
 * A Runnable that, when run, scrolls the owner's presenter view to that presenter's chat room id.
 */
package unnamed

class DelayedCommitTask(private val owner: ChatMessagesLoadedHandler2) : Runnable {
    override fun run() {
        owner.presenter.let {
            it.view.scrollTo(it.chatRoomId)
        }
    }
}
