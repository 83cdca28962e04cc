package unnamed

import io.reactivex.functions.Consumer

/** A badge refresh request loads the drawer's badge counts again. */
class BadgeUpdateConsumer(private val presenter: TeamHomePresenter) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        presenter.refreshBadges()
    }
}
