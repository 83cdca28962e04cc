/*
 * Walks a list of FeedInfo and has each item parse its own tag feeds and tag users, skipping
 * fields that are null or empty.
 */
package unnamed

import unnamed.ViewUtils.isNullOrEmpty

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Consumer

/**
 * Parse feed content that includes tag info
 */
object FeedInfoNormalizer : Consumer<Any?> {
    override fun accept(t: Any?) {
        (t as List<FeedInfo>).forEach {
            if (!isNullOrEmpty(it.tagFeeds)) it.parseTagFeeds(it.tagFeeds)
            if (!isNullOrEmpty(it.tagUsers)) it.parseTagUsers(it.tagUsers)
        }
    }
}
