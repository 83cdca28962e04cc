/*
 * An Rx Action that calls target.removeReply with its stored start and end times.
 */
package unnamed

import io.reactivex.functions.Action

class TimeRangeTask(val target: FeedRepository,
                    val startTime: Long,
                    val endTime: Long) : Action {

    override fun run() {
        target.removeReply(startTime, endTime)
    }
}
