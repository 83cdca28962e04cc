package unnamed

/**
 * Takes each new [PageState] of a [NavCellsPresenter].
 */
interface PageListener {
    fun onStateChanged(state: PageState)
}
