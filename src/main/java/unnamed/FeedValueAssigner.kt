/*
 * Rx mapping function that casts each item to FeedInfo, sets its feedId to the constructor value
 * and returns that same object.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedInfo

import io.reactivex.functions.Function

class FeedValueAssigner<T, R>(private var newValue: Long) : Function<T, R> {
    override fun apply(p0: T): R {
        val feedInfo: FeedInfo = p0 as FeedInfo
        feedInfo.feedId = this.newValue
        return feedInfo as R
    }

}
