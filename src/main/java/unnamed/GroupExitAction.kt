/*
 * Lists the group-exit outcomes; every variant except DesignateNewAdmin carries the callback that
 * performs the unsubscribe.
 */
package unnamed

sealed class GroupExitAction {
    object DesignateNewAdmin : GroupExitAction()
    class Unsubscribe(val unsubscribe: () -> Unit) : GroupExitAction()
    class AdminGiveUp(val unsubscribe: () -> Unit) : GroupExitAction()
    class ExitAndDelete(val unsubscribe: () -> Unit) : GroupExitAction()
}
