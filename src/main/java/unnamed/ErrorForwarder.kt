package unnamed

import kotlin.jvm.internal.Lambda

class ErrorForwarder(val owner: NavCellsPresenter) : Lambda<Unit?>(1), Function1<Throwable?, Unit?> {
    override fun invoke(v: Throwable?): Unit? {
        // Every error, including null, is handed to the presenter, and Unit is always
        // returned.
        NavCellsPresenter.onError(owner, v)
        return Unit
    }
}
