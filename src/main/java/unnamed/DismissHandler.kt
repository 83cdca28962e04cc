/*
 * A Unit callback that calls dismiss(false, false) on the owning ChatPresenter.
 */
package unnamed

class DismissHandler(private val owner: ChatPresenter) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        owner.dismiss(false, false)
    }
}
