/*
 * Declares the UI operations of the public feed group screen: progress, states, messages,
 * navigation.
 */
package unnamed

interface PublicFeedGroupView {
    fun showProgress()

    fun hideProgress()

    fun showEmptyState()

    fun showContent()

    fun showMessage(message: String)

    fun showError()

    fun navigateBack()
}
