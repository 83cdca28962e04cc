/*
 * Handles a Changed event by calling the presenter's prepareChange, then its handleChange.
 */
package unnamed

class OnChangeHandler(private val presenter: ChatPresenter) : Function1<ChatEvent.Changed, Unit> {

    override fun invoke(event: ChatEvent.Changed) {
        presenter.prepareChange()
        presenter.handleChange(event)
    }
}
