package unnamed

/** The team switch shows only when the user belongs to more than one team. */
class TeamCountConsumer(private val presenter: TeamHomePresenter) : (Int) -> Unit {
    override fun invoke(teamCount: Int) {
        presenter.view.setTeamSwitchVisible(teamCount > 1)
    }
}
