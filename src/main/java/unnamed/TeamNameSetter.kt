/*
 * Callback that passes a received team name straight to the presenter's view.
 */
package unnamed

internal class TeamNameSetter(private val presenter: TeamHomePresenter) : (String) -> Unit {
    override fun invoke(teamName: String) {
        presenter.view.setTeamName(teamName)
    }
}
