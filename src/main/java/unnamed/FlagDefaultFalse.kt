/*
 * A LockFreeQueue of TimedRunnable, built with false as its constructor argument.
 */
package unnamed

class FlagDefaultFalse : LockFreeQueue<TimedRunnable>(false)
