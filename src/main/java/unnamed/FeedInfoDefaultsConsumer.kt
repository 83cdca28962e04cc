package unnamed

import com.peltavex.teamup.data.model.FeedInfo

class FeedInfoDefaultsConsumer<T>
constructor() : ek4<List<FeedInfo>?> {
  override fun b(feedInfo: List<FeedInfo>?) {
    for (feed in feedInfo!!) {
      // Each tag field is parsed only when ViewUtils.isEmpty reports it non-empty.
      if (!ViewUtils.isEmpty(feed.tagFeeds)) feed.parseTagFeeds(feed.tagFeeds)
      if (!ViewUtils.isEmpty(feed.tagUsers)) feed.parseTagUsers(feed.tagUsers)
    }
  }

  companion object {
    val instance = FeedInfoDefaultsConsumer<Any?>()
  }
}
