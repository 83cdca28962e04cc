/*
 * Casts the emitted value to a list of FeedInfo. For each entry, it parses the tag feeds and tag
 * users strings when they are not empty.
 */
package unnamed

import unnamed.ViewUtils as StringUtil

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Consumer

class FeedInfoFixer<T> : Consumer<Any?> {
    override fun accept(feeds: Any?) {
        val iterable: Iterable<FeedInfo?> = feeds as List<FeedInfo?>

        val iterator: Iterator<FeedInfo?> = iterable.iterator()

        while(iterator.hasNext()) {
            // A null element throws here because of the cast to non-null FeedInfo.
            val feedInfo = iterator.next() as FeedInfo
            if(!StringUtil.isEmpty(feedInfo.tagFeeds)) {
                feedInfo.parseTagFeeds(feedInfo.tagFeeds)
            }

            if(!StringUtil.isEmpty(feedInfo.tagUsers)) {
                feedInfo.parseTagUsers(feedInfo.tagUsers)
            }
        }

    }

    companion object {
        val instance = FeedInfoFixer<Any>()
    }
}
