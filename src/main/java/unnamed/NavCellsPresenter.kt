package unnamed

import com.peltavex.teamup.ui.main.NavCells

/**
 * The presenter of [NavCells].
 */
class NavCellsPresenter : NavCells.Listener {

    /**
     * The loader of the presenter.
     */
    var loader : CmcApiClient? = null

    /**
     * The state of the presenter.
     */
    var state : PageState = PageState(0, 0, 0)

    /**
     * The listener of the presenter. This is where state changes are delivered to the view.
     */
    var listener : PageListener? = null

    var title : String = ""

    var description : String = ""

    var footer : String = ""

    /**
     * Resets the state and notifies the listener when an error occurs.
     */
    fun onError(e: Throwable) {
        // Any error resets the page state to all zeros and sends it to the listener if one is set.
        // The throwable itself is not used.
        state = PageState(0, 0, 0)
        listener?.also { it.onStateChanged(state) }
    }
}
