/*
 * Formats a schedule repeat period from a Context, using the view model's startDateTime. Id 0
 * fills the year_month_day string with the month and the day of the month. Id 1 fills the
 * year_month_week string with the month, the weekOfMonth result and the localized weekday name.
 * Any other id throws NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import android.content.Context;

import com.peltavex.teamup.domain.schedule.ScheduleRepeat;
import com.peltavex.teamup.ui.schedule.repeat.ScheduleRepeatEditAndroidViewModel;

import java.time.DayOfWeek;
import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;

public final class RepeatPeriodFormatter extends Lambda implements Function1 {
    public final int id;
    public final Object viewModel;

    /**
     * The view model is kept as Object and cast on each invoke, so passing a different type fails
     * only when the lambda runs.
     */
    public RepeatPeriodFormatter(int id, Object scheduleRepeatEditAndroidViewModel) {
        super(1);
        this.id = id;
        viewModel = scheduleRepeatEditAndroidViewModel;
    }

    @Override
    public final Object invoke(Object arg) {
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            Context receiver = (Context) arg;
            String str = receiver.getString(com.peltavex.teamup.rnc.R.string.schedule_repeat_edit_period_year_month_week);
            ScheduleRepeatEditAndroidViewModel model = (ScheduleRepeatEditAndroidViewModel) viewModel;
            Object[] objArr = new Object[3];
            objArr[0] = model.startDateTime.getMonthValue();
            // weekOfMonth receives the day of the month, such as 15, and its result becomes the
            // second format argument.
            objArr[1] = model.weekOfMonth(model.startDateTime.getDayOfMonth());
            DayOfWeek dayOfWeek = model.startDateTime.getDayOfWeek();
            // Sunday (value 7) maps to index 0
            ScheduleRepeat.WeekDay repeatDay = ScheduleRepeat.WeekDay.values()[dayOfWeek.getValue() % 7];
            int dayNameRes;
            // Index and ordinal are the same value, DayOfWeek value % 7, so it always lies in 0..6
            // and the default branch is never reached. For example, Wednesday has value 3, index 3
            // and gets the wednesday string.
            switch (repeatDay.ordinal()) {
                case 0:
                    dayNameRes = com.peltavex.teamup.rnc.R.string.sunday;
                    break;
                case 1:
                    dayNameRes = com.peltavex.teamup.rnc.R.string.monday;
                    break;
                case 2:
                    dayNameRes = com.peltavex.teamup.rnc.R.string.tuesday;
                    break;
                case 3:
                    dayNameRes = com.peltavex.teamup.rnc.R.string.wednesday;
                    break;
                case 4:
                    dayNameRes = com.peltavex.teamup.rnc.R.string.thursday;
                    break;
                case 5:
                    dayNameRes = com.peltavex.teamup.rnc.R.string.friday;
                    break;
                case 6:
                    dayNameRes = com.peltavex.teamup.rnc.R.string.saturday;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            objArr[2] = receiver.getString(dayNameRes);
            // String.format uses the default locale. The resource string's placeholders must take
            // the month, the week and the day name in that order.
            String format = String.format(str, Arrays.copyOf(objArr, 3));
            return format;
        }
        Context receiver = (Context) arg;
        String str = receiver.getString(com.peltavex.teamup.rnc.R.string.schedule_repeat_edit_period_year_month_day);
        // A start on 5 March gives the arguments 3 and 5.
        Object[] objArr = {Integer.valueOf(((ScheduleRepeatEditAndroidViewModel) viewModel).startDateTime.getMonthValue()), Integer.valueOf(((ScheduleRepeatEditAndroidViewModel) viewModel).startDateTime.getDayOfMonth())};
        String format = String.format(str, Arrays.copyOf(objArr, objArr.length));
        return format;
    }
}
