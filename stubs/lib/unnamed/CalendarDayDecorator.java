/*
 * Stand-in for com.ptrstovka.calendarview2.DayViewDecorator (calendar widget library, not served),
 * under the name the app uses: CalendarView2 asks each decorator whether a day is to be decorated,
 * and if so lets it add spans to that day's label.
 */
package unnamed;

import com.ptrstovka.calendarview2.CalendarDay;

public abstract class CalendarDayDecorator {

    public abstract boolean shouldDecorate(CalendarDay day);

    public abstract void decorate(CalendarDayFacade dayViewFacade);
}
