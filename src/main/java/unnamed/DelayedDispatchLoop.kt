/*
 * Schedules a delayed task on the shared loop state: it creates the loop's task queue lazily, then
 * locks the task and then the queue, clamps the task's time to the queue's base time, and adds it.
 * A disposed task is dropped. A loop that is already completed gets the task through its own
 * scheduleDelayed. A newly queued task that becomes the head wakes the loop's thread.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import unnamed.EventLoopBase.Task
import unnamed.EventLoopBase.TaskQueue

internal abstract class DelayedDispatchLoop : DispatchedEventLoop() {
    abstract val thread: Thread

    fun scheduleDelayed(delayed: Long, block: Task) {
        val loop = EventLoopState.instance
        // 0: queued, 1: loop already completed, 2: task already disposed
        val result = if (loop._isCompleted != 0) {
            1
        } else {
            val queue = loop._delayed as TaskQueue? ?: run {
                // If another thread installs a queue first, this compareAndSet fails, and the
                // reread below returns that other queue.
                EventLoopBase.delayedUpdater.compareAndSet(loop, null, TaskQueue(delayed))
                loop._delayed!! as TaskQueue
            }
            synchronized(block) {
                if (block.heap === EventLoopConstants.DISPOSED_TASK) {
                    2
                } else {
                    synchronized(queue) {
                        val first = queue.firstNode()
                        // Completion is checked again under the queue lock because the state can
                        // change after the first read.
                        if (loop._isCompleted != 0) {
                            1
                        } else {
                            if (first == null) {
                                queue.baseTime = delayed
                            } else {
                                var time = first.time
                                // Times are compared by subtracting and testing against zero, so
                                // the result stays right across Long wraparound. For example,
                                // first.time 50 and delayed 40 give 40, which raises a baseTime of
                                // 30 to 40; baseTime never moves back.
                                if (time - delayed >= 0L) {
                                    time = delayed
                                }
                                if (time - queue.baseTime > 0L) {
                                    queue.baseTime = time
                                }
                            }
                            // Continuing the example, a task time of 35 is raised to 40, so no
                            // queued task is due before the base time.
                            if (block.time - queue.baseTime < 0L) {
                                block.time = queue.baseTime
                            }
                            queue.addNode(block)
                            0
                        }
                    }
                }
            }
        }

        when(result) {
            1 -> loop.scheduleDelayed(delayed, block)
            0 -> {
                val queue = loop._delayed as TaskQueue?
                val first = if (queue != null) synchronized(queue) { queue.firstNode() } else null
                // A new head changes when the loop must wake, so only that case unparks. The
                // unpark is skipped when the caller already runs on the loop's thread.
                if (first === block) {
                    val thread = loop.thread
                    if (Thread.currentThread() != thread)
                        LockSupport.unpark(thread)
                }
            }
            2 -> {}
            else -> throw IllegalStateException("unexpected result")
        }
    }
}
