/*
 * Completion handler that, for any cause, passes its node() to the parent listener's dispatch;
 * invoke only delegates to handle.
 */
package unnamed

import java.util.concurrent.CancellationException

class ChildJobHandle(@JvmField val parent: ItemEventListener) : AbstractBase(), RetryPredicate {
    override fun invoke(cause: Throwable) {
        handle(cause)
    }

    override fun handle(cause: Throwable) {
        parent.dispatch(node())
    }

    override fun isRetryable(cause: Throwable): Boolean {
        val jobNode = node()
        // A CancellationException returns true without calling cancelWith; otherwise both
        // cancelWith(cause) and getJob() must be true.
        return cause is CancellationException || jobNode.cancelWith(cause) && jobNode.getJob()
    }
}
