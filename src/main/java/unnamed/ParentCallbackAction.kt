/*
 * Zero-argument callback that asks the parent presenter's view to open the vote box.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ParentCallbackAction(private val parent: TeamHomePresenter) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.view.openVoteBox()
    }
}
