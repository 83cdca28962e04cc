/*
 * Walks a list of FeedInfo. For each item whose tagFeeds or tagUsers is non-empty by
 * ViewUtils.isEmpty, it calls that item's matching parse method with that same value.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Consumer

class FeedInfoDefaultsConsumer<T>
constructor() : Consumer<List<FeedInfo>?> {
  override fun accept(feedInfo: List<FeedInfo>?) {
    // A null list throws NullPointerException here through the !! operator.
    for (feed in feedInfo!!) {
      if (!ViewUtils.isEmpty(feed.tagFeeds)) feed.parseTagFeeds(feed.tagFeeds)
      if (!ViewUtils.isEmpty(feed.tagUsers)) feed.parseTagUsers(feed.tagUsers)
    }
  }

  companion object {
    val instance = FeedInfoDefaultsConsumer<Any?>()
  }
}
