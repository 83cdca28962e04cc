/*
 * One-argument callback that replaces the owner's state with a copy holding the new approvalCount,
 * then notifies the listener if one is set.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SetProgressLambda(private val owner: NavCellsPresenter) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        owner.state = owner.state.copy(
            approvalCount = progress
        )
        owner.listener?.onStateChanged(owner.state)
    }
}
