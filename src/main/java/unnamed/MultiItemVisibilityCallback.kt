/*
 * Shows the team switch only when the given Int is above 1.
 */
package unnamed

class MultiItemVisibilityCallback(private val presenter: TeamHomePresenter) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        presenter.view.setTeamSwitchVisible(p1>1)
    }
}
