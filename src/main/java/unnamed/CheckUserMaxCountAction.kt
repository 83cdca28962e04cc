/*
 * Action that runs the holder's user-count check when invoked.
 */
package unnamed

internal class CheckUserMaxCountAction(private val chatHander: UserMaxCountHolder) :
    () -> Unit {
    override fun invoke() {
        chatHander.checker.check()
    }

}
