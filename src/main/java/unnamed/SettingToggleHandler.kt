/*
 * Applies an email-visibility toggle to the edit model and the view, then refreshes dirty state
 * once the model holds the new value.
 */
package unnamed

class SettingToggleHandler(private val settings: UserProfileEditViewModel, private val presenter: ProfileEditPresenter) : (Boolean) -> Unit {
    override fun invoke(visibility: Boolean) {
        settings.visibleEmail = visibility
        presenter.view.setEmailVisible(visibility)
        presenter.refreshDirtyState()
    }
}
