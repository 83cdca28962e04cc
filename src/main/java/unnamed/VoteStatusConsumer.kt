package unnamed

/**
 * Shows the chat list again once a vote's new status is stored.
 */
class VoteStatusConsumer(private val presenter: ChatPresenter) : (Any) -> Unit {
    override fun invoke(result: Any) = presenter.reloadMessages(false, false, true)
}
