/*
 * A Runnable with a mutable millisecond time and an e16; the defaults are 0 and b16.b.
 */
package unnamed

abstract class TimedRunnable(
    var timeMillis: Long, var context: e16
) : Runnable {
    constructor() : this(0, b16.b)
}
