/*
 * Stand-in for com.ptrstovka.calendarview2.DayViewFacade (calendar widget library, not served),
 * under the name the app uses: what a CalendarDayDecorator adds to one day's label.
 */
package unnamed;

import java.util.LinkedList;

public class CalendarDayFacade {

    /** Spans set on the day's label. */
    public LinkedList<Span> spans = new LinkedList<>();
    public boolean isDecorated;

    public static class Span {
        public final Object span;

        public Span(Object span) {
            this.span = span;
        }
    }
}
