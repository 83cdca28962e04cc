/*
 * Highlights today's date in the calendar with the theme's primary colour unless today is among
 * the selected dates. The selection is read from the chat activity's calendar view on every check.
 */
package unnamed;

import android.text.style.ForegroundColorSpan;

import com.ptrstovka.calendarview2.CalendarDay;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.chat.ChatActivity;

import java.util.LinkedList;
import java.util.List;

public class HighlightDecorator extends CalendarDayDecorator {

    public final ChatActivity activity;

    public HighlightDecorator(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void decorate(CalendarDayFacade dayViewFacade) {
        // The colour is resolved from the activity theme's colorPrimary attribute on every
        // decorate call.
        int color = TeamUpUtils.getColorFromAttr(activity, R.attr.colorPrimary);

        ForegroundColorSpan span = new ForegroundColorSpan(color);
        LinkedList<CalendarDayFacade.Span> spans = dayViewFacade.spans;
        // Only a facade that carries a span list is changed, and isDecorated is set only when a
        // span was actually added.
        if (spans != null) {
            spans.add(new CalendarDayFacade.Span(span));
            dayViewFacade.isDecorated = true;
        }
    }

    // Only today is decorated, and only while it is not one of the selected days.
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        List<CalendarDay> selectedDays = activity.calendarView.getSelectedDates();
        boolean selected = false;

        for(CalendarDay selectedDay : selectedDays){
            if(selectedDay.equals(day)) {
                selected = true;
                break;
            }
        }

        return !selected
                && day.equals(CalendarDay.today());
    }
}
