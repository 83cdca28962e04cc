package unnamed

/** What ReloadAction runs once connected: the group feed creation opens. */
class ReloadCallback(private val action: ReloadAction) : () -> Unit {
    override fun invoke() {
        action.owner.view.openCreateFeedGroup()
    }
}
