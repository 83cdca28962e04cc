package unnamed

/** When the current team changes, the profile and the drawer's team info are loaded for it. */
class TeamIndexHandler(private val presenter: TeamHomePresenter) : (Long) -> Unit {
    override fun invoke(teamIndex: Long) {
        presenter.loadUserProfile(teamIndex)
        presenter.loadNavTeamInfo()
    }
}
