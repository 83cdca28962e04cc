/*
 * Callback that ignores the list it receives and refreshes the fragment's view model.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class ListRefreshAction(private val owner: FeedGroupTabFragment) : Lambda<Unit>(1), Function1<List<*>, Unit> {
    override fun invoke(it: List<*>): Unit {
        owner.viewModel.refresh()
        return Unit
    }
}
