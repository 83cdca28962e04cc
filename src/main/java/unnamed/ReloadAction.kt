package unnamed

class ReloadAction(val owner: TeamHomePresenter) : Function0<Unit> {
    /**
     * Reload is deferred through runWithNetwork, and this action is handed to the callback.
     */
    override fun invoke() {
        owner.runWithNetwork(ReloadCallback(this))
    }
}
