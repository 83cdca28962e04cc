/*
 * Stores the received Int as state.mailCount through copy, then notifies any listener.
 */
package unnamed

class ImageSizeUpdater(val owner: NavCellsPresenter) :
    Function1<Int, Unit> {
    override fun invoke(imageHeight: Int) {
        owner.state = owner.state.copy(
            mailCount = imageHeight
        )
        owner.listener?.onStateChanged(owner.state)
    }
}
