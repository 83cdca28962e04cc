package unnamed

import com.peltavex.teamup.domain.schedule.ScheduleError

object ScheduleErrorMapper : mk4<Throwable, Any> {
    override fun apply(t: Throwable): Any {
        // Only a missing schedule maps to gm4.b; everything else goes to pi4.l.
        return if (t is ScheduleError.ScheduleNotFoundInformError) {
            gm4.b
        } else {
            pi4.l(t)
        }
    }
}
