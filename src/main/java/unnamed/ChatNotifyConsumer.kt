package unnamed

import android.util.Log
import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Consumer

/** Logs each feed a notification is built for. */
object ChatNotifyConsumer : Consumer<FeedInfo> {
    override fun accept(feed: FeedInfo) {
        Log.d("NotificationFactory", "feed : " + feed.feedId)
    }
}
