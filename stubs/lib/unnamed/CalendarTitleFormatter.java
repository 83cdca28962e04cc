/*
 * Stand-in for com.ptrstovka.calendarview2.format.DateFormatTitleFormatter (calendar widget
 * library, not served), under the name the app uses: the text of CalendarView2's month header,
 * written with the given DateFormat.
 */
package unnamed;

import java.text.DateFormat;
import java.util.Date;

public class CalendarTitleFormatter {

    private final DateFormat format;

    public CalendarTitleFormatter(DateFormat format) {
        this.format = format;
    }

    public CharSequence format(Date firstDayOfMonth) {
        return format.format(firstDayOfMonth);
    }
}
