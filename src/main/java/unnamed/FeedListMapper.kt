package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import com.peltavex.teamup.data.model.Feeds
import io.reactivex.functions.Function

/** Takes the feed list out of a feeds answer; an answer without the list gives an empty one. */
object FeedListMapper : Function<Feeds, List<@JvmSuppressWildcards FeedInfo>> {
    override fun apply(input: Feeds): List<FeedInfo> = input.feeds ?: emptyList()
}
