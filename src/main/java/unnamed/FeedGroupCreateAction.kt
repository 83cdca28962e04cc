package unnamed

/** After the usage warning is confirmed, the group feed creation opens when connected. */
class FeedGroupCreateAction(private val presenter: TeamHomePresenter) : () -> Unit {
    override fun invoke() {
        presenter.runWithNetwork { presenter.view.openCreateFeedGroup() }
    }
}
