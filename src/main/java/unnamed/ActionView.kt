/*
 * Callbacks a screen provides: register a listener, show or hide loading, and show invite state.
 */
package unnamed

interface ActionView {
    fun setListener(viewModel: NetworkType)
    fun showLoading()
    fun hideLoading()
    fun showItems(state: InviteState)
}
