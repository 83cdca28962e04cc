package unnamed

/** Shows the first count of the other teams' new items on the team switch. */
class TeamNewsInitHandler(private val presenter: TeamHomePresenter) : (Int) -> Unit {
    override fun invoke(count: Int) {
        presenter.view.setTeamSwitchBadge(count)
    }
}
