/*
 * Forwards each news count to the presenter's view as the team switch badge.
 */
package unnamed

class NewsCountUpdater(private val presenter: TeamHomePresenter) : (Int) -> Unit {

    override fun invoke(newsCount: Int) {
        presenter.view.setTeamSwitchBadge(newsCount)
    }
}
