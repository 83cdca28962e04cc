/*
 * RxJava mapper that returns the DayInfo's result for the captured timeMillis.
 */
package unnamed

import io.reactivex.functions.Function

internal class TimeMillisMapper(val timeMillis: Long) : Function<DayInfo, Any> {
    override fun apply(dayInfo: DayInfo): Any {
        return dayInfo.forTimeMillis(timeMillis)
    }
}
