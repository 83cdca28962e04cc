package unnamed

/**
 * Puts a new approval count into the presenter's state and hands the state to its listener.
 */
class UpdateCountAction(val owner: NavCellsPresenter) : Function1<Int, Unit> {
    override fun invoke(approvalCount: Int) {
        owner.state = owner.state.copy(approvalCount = approvalCount)
        owner.listener?.onStateChanged(owner.state)
    }
}
