/*
 * Callable that builds a new FeedGroup from the request's feedGroupIndex on each call.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroup
import java.util.concurrent.Callable

class FeedGroupFactory<V>(
    val source: FeedGroupLoader.Request,
    ) : Callable<FeedGroup> {
    override fun call(): FeedGroup {
        return FeedGroup(source.feedGroupIndex)
    }
}
