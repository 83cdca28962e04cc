/*
 * Mapping function that returns a FeedInfo's likes value, typed as Any.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Function

object FeedInfoExtractor : Function<FeedInfo, Any>  {
    override fun apply(t: FeedInfo): Any {
        return t.likes
    }
}
