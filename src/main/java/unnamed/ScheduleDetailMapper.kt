/*
 * Rx mapping step that pairs the held schedule detail with the incoming user list as a Pair.
 */
package unnamed

import com.peltavex.teamup.data.schedule.ScheduleDetailResponse
import io.reactivex.functions.Function

class ScheduleDetailMapper<T, R>(val schedule: ScheduleDetailResponse): Function<T, R> {
    override fun apply(o: T): R {
        val users = o as List<*>
        return (schedule to users) as R
    }
}
