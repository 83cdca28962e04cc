/*
 * RxJava action that asks the sender to resend failed messages each time it runs.
 */
package unnamed

import io.reactivex.functions.Action

class RefreshRunnable(private val owner: ChatSender) : Action {
    override fun run() {
        owner.resendFailed()
    }
}
