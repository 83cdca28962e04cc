/*
 * Ignores the incoming map and reloads the view model with its current loadParam, returning
 * whatever load returns.
 */
package unnamed

import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel
import io.reactivex.functions.Function

class FeedGroupReloader(private val viewModel: FeedGroupViewModel) : Function<Map<*, *>, Any> {

    override fun apply(t: Map<*, *>): Any {
        return viewModel.load(viewModel.loadParam)
    }
}
