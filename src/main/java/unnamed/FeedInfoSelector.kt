/*
 * Rx function that takes the current vote info out of a FeedInfo. A shared INSTANCE serves untyped
 * callers.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.functions.Function

public class FeedInfoSelector<T,R>: Function<T,R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        return (t as FeedInfo).currentVoteInfo as R
    }
    companion object {
        @JvmField
        val INSTANCE: FeedInfoSelector<Any?,Any?> = FeedInfoSelector<Any?,Any?>()
    }
}
