/*
 * Runnable that refreshes the owning task controller's current room, reading controller and roomId
 * only when run.
 */
package unnamed

internal class ChatRefreshRunnable(private val owner: ChatControllerTask) : Runnable {
    override fun run() {
        val controller = owner.controller
        controller.refresher.refresh(controller.roomId)
    }
}
