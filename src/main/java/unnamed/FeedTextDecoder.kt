/*
 * Post-processes a fetched feed list by parsing each item's tag feeds and tagged users. A single
 * shared stateless instance serves all calls.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Consumer

class FeedTextDecoder : Consumer<List<FeedInfo>> {
    override fun accept(t: List<FeedInfo>) {
        t.forEach {
            // Items whose tag field is empty by ViewUtils.isEmpty are skipped, so parsing only
            // runs on present data.
            if (ViewUtils.isEmpty(it.tagFeeds).not()) {
                it.parseTagFeeds(it.tagFeeds)
            }
            if (ViewUtils.isEmpty(it.tagUsers).not()) {
                it.parseTagUsers(it.tagUsers)
            }
        }
    }

    companion object {
        val instance: FeedTextDecoder = FeedTextDecoder()
    }
}
