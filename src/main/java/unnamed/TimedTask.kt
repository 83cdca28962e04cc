/*
 * Timed runnable that runs block, then refreshes context in finally, so the refresh happens even
 * if block throws.
 */
package unnamed

class TimedTask(
		val block: Runnable,
		timeMillis: Long,
		context: Refreshable
) : TimedRunnable(timeMillis, context) {
	override fun run() {
		try {
			block.run()
		} finally {
			context.refresh()
		}
	}

	override fun toString(): String = "Task[${block.classSimpleName}@${block.hexAddress}, $timeMillis, $context]"
}
