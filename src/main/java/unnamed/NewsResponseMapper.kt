package unnamed

import com.peltavex.teamup.data.model.NewsInfo
import com.peltavex.teamup.data.model.Notis
import io.reactivex.functions.Function

/**
 * Unwraps the news list of a response; a missing list reads as empty.
 */
object NewsResponseMapper : Function<Notis, List<NewsInfo>> {
    override fun apply(response: Notis): List<NewsInfo> = response.notis ?: emptyList()
}
