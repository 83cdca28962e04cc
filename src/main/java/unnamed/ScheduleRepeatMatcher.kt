/*
 * Contract for testing whether a ScheduleRepeat meets an implementation's matching condition.
 */
package unnamed

import com.peltavex.teamup.domain.schedule.ScheduleRepeat

interface ScheduleRepeatMatcher {
    fun isMatching(repeat: ScheduleRepeat): Boolean
}
