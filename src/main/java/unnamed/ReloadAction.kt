package unnamed

class ReloadAction(val owner: TeamHomePresenter) : Function0<Unit> {
    /**
     * Reload is deferred through runWhenOnline, and this action is handed to the callback.
     */
    override fun invoke() {
        owner.runWhenOnline(ReloadCallback(this))
    }
}
