/*
 * Ignores the emitted value and asks the view to refresh its unread count.
 */
package unnamed

class UnreadCountConsumer2(val presenter: TeamHomePresenter) : (Long) -> Unit {
    override fun invoke(pair: Long) {
        presenter.view.refreshUnreadCount()
    }
}
