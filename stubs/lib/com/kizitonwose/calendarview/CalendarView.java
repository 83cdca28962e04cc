/*
 * Stand-in for com.kizitonwose.calendarview.CalendarView of the 1.x line (calendar widget library;
 * only the 2.x line, in another package, is served). A working month calendar: a horizontal,
 * paged list of months (a year before and after the current one, starting at the current month),
 * each shown as six weeks of day numbers. When scrolling comes to rest, the app's own
 * CalendarScrollListener asks the adapter (the static a(CalendarView), as the app calls it) to tell
 * monthScrollListener which month is now shown. Each day cell is inflated from dayViewResource and
 * bound by dayBinder, as the library's are. Only the members the app calls, and that listener.
 */
package com.kizitonwose.calendarview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.kizitonwose.calendarview.ui.CalendarAdapter;
import com.kizitonwose.calendarview.ui.CalendarLayoutManager;

import java.time.YearMonth;

import unnamed.CalendarScrollListener;
import unnamed.ItemBinder2;

public class CalendarView extends RecyclerView {

    public interface MonthScrollListener {
        void onMonthScrolled(YearMonth month);
    }

    /** Told which month is shown each time scrolling comes to rest on another month. */
    public MonthScrollListener monthScrollListener;

    /** Fills each day cell (the library's DayBinder); set with dayViewResource before the calendar is laid out. */
    public ItemBinder2<?> dayBinder;
    /** The layout of a day cell. */
    public int dayViewResource;

    private final CalendarAdapter calendarAdapter;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CalendarLayoutManager layoutManager = new CalendarLayoutManager(this);
        setLayoutManager(layoutManager);
        calendarAdapter = new CalendarAdapter(this, layoutManager, YearMonth.now().minusYears(1), YearMonth.now().plusYears(1));
        setAdapter(calendarAdapter);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new CalendarScrollListener(this));
        scrollToPosition(calendarAdapter.positionOf(YearMonth.now()));
    }

    /** Binds every day cell again, e.g. when what a day shows has changed. */
    public void notifyCalendarChanged() {
        calendarAdapter.notifyDataSetChanged();
    }

    /** The calendar's adapter (the name the app calls it by). */
    public static CalendarAdapter a(CalendarView calendarView) {
        return calendarView.calendarAdapter;
    }
}
