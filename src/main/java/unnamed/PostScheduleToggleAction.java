/*
 * One Function1 class serves two time callbacks, and index picks which one runs. Both take a
 * Number, turn it into a long and pass it to the view model of the holder's activity. When the
 * options say all-day, the value goes to updateAllDayTime, otherwise to updateTime. Index 0
 * expects the options to be a TimedSchedule and index 1 expects a TimedScheduleWithOffset.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity;

public final class PostScheduleToggleAction extends Lambda implements Function1 {
    /**
     * Only 0 and 1 are handled. holder must be a PostScheduleResultHandler, or invoke throws
     * ClassCastException.
     */
    public final int index;
    public final Object holder;
    public final Object options;

    public PostScheduleToggleAction(final int i, final Object holder, final Object options) {
        // Declares arity 1 to kotlin Lambda, matching the one argument invoke takes.
        super(1);
        this.index = i;
        this.holder = holder;
        this.options = options;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.index) {
            default: {
                // Any other index makes throw null raise NullPointerException.
                throw null;
            }
            case 1: {
                // Example: index 1, o = 5, all-day options lead to updateAllDayTime(5). A
                // non-Number argument throws ClassCastException.
                final long value = ((Number)o).longValue();
                final ScheduleRepeatState.TimedScheduleWithOffset timedScheduleWithOffset = (ScheduleRepeatState.TimedScheduleWithOffset)this.options;
                if (timedScheduleWithOffset.isAllDay()) {
                    ((PostScheduleResultHandler)this.holder).getActivity().getViewModel().updateAllDayTime(value);
                }
                else {
                    ((PostScheduleResultHandler)this.holder).getActivity().getViewModel().updateTime(value);
                }
                // Returns Unit because the caller treats this as a Kotlin function with no result.
                return Unit.INSTANCE;
            }
            case 0: {
                final long value = ((Number)o).longValue();
                final ScheduleRepeatState.TimedSchedule timedSchedule = (ScheduleRepeatState.TimedSchedule)this.options;
                if (timedSchedule.isAllDay()) {
                    ((PostScheduleResultHandler)this.holder).getActivity().getViewModel().updateAllDayTime(value);
                }
                else {
                    ((PostScheduleResultHandler)this.holder).getActivity().getViewModel().updateTime(value);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
