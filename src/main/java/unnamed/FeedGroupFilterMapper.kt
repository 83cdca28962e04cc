/*
 * Rx mapper that ignores its map input and reapplies the view model's current group filter.
 */
package unnamed

import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel
import io.reactivex.functions.Function

class FeedGroupFilterMapper(private val viewModel: FeedGroupViewModel) : Function<Map<*, *>, Any> {

    override fun apply(map: Map<*, *>) = viewModel.filterGroups(viewModel.groupFilter)
}
