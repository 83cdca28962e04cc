package unnamed

import com.peltavex.teamup.domain.schedule.ScheduleError
import io.reactivex.Completable
import io.reactivex.functions.Function

object ScheduleErrorMapper : Function<Throwable, Any> {
    override fun apply(t: Throwable): Any {
        // Only a missing schedule maps to Completable.complete(); everything else goes to Completable.error.
        return if (t is ScheduleError.ScheduleNotFoundInformError) {
            Completable.complete()
        } else {
            Completable.error(t)
        }
    }
}
