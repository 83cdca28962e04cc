/*
 * Turns each kind of ScheduleRepeat into a label through RepeatLabelMapper, resolves it against
 * the app's strings under Robolectric and compares the English text.
 */
package unnamed

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import com.peltavex.teamup.domain.schedule.ScheduleRepeat.RepeatPeriod
import com.peltavex.teamup.domain.schedule.ScheduleRepeat.WeekDay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.util.Locale

// The schedule detail screen shows how a schedule repeats; the label comes from the app's strings.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepeatLabelMapperTest {

    /**
     * Each repeat kind carries this end date, but none of the expected labels shows it.
     */
    private val end = LocalDate.of(2027, 12, 31)

    /**
     * A null repeat is passed on to toLabel unchanged.
     */
    private fun label(repeat: ScheduleRepeat?): String {
        val context = RuntimeEnvironment.getApplication()
        // toLabel gives a TextSpec; only the formatted and lazy kinds are expected, and any other
        // fails the test with its description.
        return when (val spec = RepeatLabelMapper.toLabel(repeat)) {
            is TextSpec.FormattedTextSpec -> spec.resolve(context)
            is TextSpec.LazyTextSpec -> spec.resolve(context)
            else -> error("unexpected $spec")
        }.toString()
    }

    @Test
    fun eachRepeatKindHasItsLabel() {
        val saved = Locale.getDefault()
        // US English fixes the month names, such as "Mar", and ordinals, such as "2nd".
        Locale.setDefault(Locale.US)
        try {
            assertEquals("Does not repeat", label(null))
            // A null repeat and None give the same label.
            assertEquals("Does not repeat", label(ScheduleRepeat.None))
            assertEquals("Every day", label(ScheduleRepeat.Day(end)))
            assertEquals("Every week on Wednesday", label(ScheduleRepeat.Week(end, WeekDay.WEDNESDAY)))
            assertEquals("Every month on day 15", label(ScheduleRepeat.Month(end, RepeatPeriod.Day(15))))
            assertEquals("Every month on the 2nd Monday", label(ScheduleRepeat.Month(end, RepeatPeriod.Week(2, WeekDay.MONDAY))))
            // Month 3 with Day(7) reads as "Mar 7", where Week(1, SATURDAY) below reads as a week
            // within March.
            assertEquals("Every year on Mar 7", label(ScheduleRepeat.Year(end, 3, RepeatPeriod.Day(7))))
            assertEquals("Every year in Mar on the 1st Saturday", label(ScheduleRepeat.Year(end, 3, RepeatPeriod.Week(1, WeekDay.SATURDAY))))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
