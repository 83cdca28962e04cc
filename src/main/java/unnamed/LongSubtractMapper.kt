/*
 * Rx mapper returning base minus each value: base 100 and input 30 give 70. Long overflow wraps
 * silently.
 */
package unnamed

import io.reactivex.functions.Function

class LongSubtractMapper(private val base: Long) : Function<Long, Long> {

    override fun apply(it: Long) = base - it
}
