/*
 * Kotlin lambda of one argument that turns a ScheduleRepeat into display text for the Context it
 * is invoked with. kind picks the subtype that repeat is cast to and the form of the output. That
 * output is either a bare weekday name or a formatted pattern filled with the week of month and
 * the weekday, plus the month for yearly repeats. Each branch maps WeekDay ordinals to day string
 * resources the same way.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.content.Context;

import com.peltavex.teamup.domain.schedule.ScheduleRepeat;
import com.peltavex.teamup.rnc.R;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;

public final class ScheduleRepeatLabel extends Lambda implements Function1 {
    // 0: weekly, 1: monthly by week, 2: yearly by week
    public final int kind;
    /**
     * Must be the ScheduleRepeat subtype that kind expects: Week for 0, Month with a Week period
     * for 1, and Year with a Week period for 2; anything else fails a cast.
     */
    public final Object repeat;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // obj must be a Context; it supplies the strings and, in branches 1 and 2, the
                // pattern.
                Context context = (Context) obj;
                // Thursday is preset because ordinal 4 leaves it unchanged. The mapping relies on
                // WeekDay declaring Sunday first (0) through Saturday (6), so reordering the
                // enum mislabels days.
                int labelRes = R.string.thursday;
                ScheduleRepeat.WeekDay dayOfWeek = ((ScheduleRepeat.Week) ((ScheduleRepeat) this.repeat)).dayOfWeek;
                switch (dayOfWeek.ordinal()) {
                    case 0:
                        labelRes = R.string.sunday;
                        break;
                    case 1:
                        labelRes = R.string.monday;
                        break;
                    case 2:
                        labelRes = R.string.tuesday;
                        break;
                    case 3:
                        labelRes = R.string.wednesday;
                        break;
                    case 4:
                        break;
                    case 5:
                        labelRes = R.string.friday;
                        break;
                    case 6:
                        labelRes = R.string.saturday;
                        break;
                    default:
                        // Unreachable while WeekDay has exactly seven constants; an added constant
                        // lands here.
                        throw new NoWhenBranchMatchedException();
                }
                // The label is the bare localized weekday, with no pattern applied.
                String label = context.getString(labelRes);
                return label;
            case 1:
                Context monthContext = (Context) obj;
                // The pattern takes two arguments in order: weekOfMonth, then the localized
                // weekday name.
                String monthPattern = monthContext.getString(R.string.schedule_repeat_edit_period_month_week);
                Object[] monthArgs = new Object[2];
                // The period is cast to RepeatPeriod.Week both here and below, so a Month with
                // another period type fails before formatting.
                monthArgs[0] = ((ScheduleRepeat.RepeatPeriod.Week) ((ScheduleRepeat.Month) ((ScheduleRepeat) this.repeat)).period).weekOfMonth;
                int monthDayRes = R.string.thursday;
                ScheduleRepeat.WeekDay monthDay = ((ScheduleRepeat.RepeatPeriod.Week) ((ScheduleRepeat.Month) ((ScheduleRepeat) this.repeat)).period).dayOfWeek;
                switch (monthDay.ordinal()) {
                    case 0:
                        monthDayRes = R.string.sunday;
                        break;
                    case 1:
                        monthDayRes = R.string.monday;
                        break;
                    case 2:
                        monthDayRes = R.string.tuesday;
                        break;
                    case 3:
                        monthDayRes = R.string.wednesday;
                        break;
                    case 4:
                        break;
                    case 5:
                        monthDayRes = R.string.friday;
                        break;
                    case 6:
                        monthDayRes = R.string.saturday;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                monthArgs[1] = monthContext.getString(monthDayRes);
                // Arrays.copyOf passes a same-length copy as the varargs array; for weekOfMonth 2
                // and ordinal 1, the pattern gets 2 and the monday string.
                String monthLabel = String.format(monthPattern, Arrays.copyOf(monthArgs, 2));
                return monthLabel;
            case 2:
                Context yearContext = (Context) obj;
                // The yearly pattern takes three arguments: month, weekOfMonth and weekday name,
                // in that order.
                String yearPattern = yearContext.getString(R.string.schedule_repeat_edit_period_year_month_week);
                Object[] yearArgs = new Object[3];
                // month and weekOfMonth are inserted as they are, so how they print depends on
                // their types and on the pattern's conversions.
                yearArgs[0] = ((ScheduleRepeat.Year) ((ScheduleRepeat) this.repeat)).month;
                yearArgs[1] = ((ScheduleRepeat.RepeatPeriod.Week) ((ScheduleRepeat.Year) ((ScheduleRepeat) this.repeat)).period).weekOfMonth;
                int yearDayRes = R.string.thursday;
                ScheduleRepeat.WeekDay yearDay = ((ScheduleRepeat.RepeatPeriod.Week) ((ScheduleRepeat.Year) ((ScheduleRepeat) this.repeat)).period).dayOfWeek;
                switch (yearDay.ordinal()) {
                    case 0:
                        yearDayRes = R.string.sunday;
                        break;
                    case 1:
                        yearDayRes = R.string.monday;
                        break;
                    case 2:
                        yearDayRes = R.string.tuesday;
                        break;
                    case 3:
                        yearDayRes = R.string.wednesday;
                        break;
                    case 4:
                        break;
                    case 5:
                        yearDayRes = R.string.friday;
                        break;
                    case 6:
                        yearDayRes = R.string.saturday;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Filled last, after the switch, so an unknown ordinal throws before any
                // formatting.
                yearArgs[2] = yearContext.getString(yearDayRes);
                String yearLabel = String.format(yearPattern, Arrays.copyOf(yearArgs, 3));
                return yearLabel;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    /**
     * super(1) records an arity of one, matching invoke's single Context argument.
     */
    public ScheduleRepeatLabel(int i, Object obj) {
        super(1);
        this.kind = i;
        this.repeat = obj;
    }
}
