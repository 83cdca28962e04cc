package unnamed

/**
 * Puts a new unread note count into the presenter's state and hands the state to its listener.
 */
class NoteCountUpdater(val owner: NavCellsPresenter) : Function1<Int, Unit> {
    override fun invoke(noteCount: Int) {
        owner.state = owner.state.copy(noteCount = noteCount)
        owner.listener?.onStateChanged(owner.state)
    }
}
