package unnamed

/**
 * When run, removes the replies between startTime and endTime from target.
 */
class TimeRangeTask(val target: FeedRepository,
                    val startTime: Long,
                    val endTime: Long) : Task {

    override fun run() {
        target.removeReply(startTime, endTime)
    }
}
