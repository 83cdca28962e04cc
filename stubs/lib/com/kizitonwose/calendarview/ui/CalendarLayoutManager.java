/*
 * Stand-in for com.kizitonwose.calendarview.ui.CalendarLayoutManager of the 1.x line (calendar
 * widget library; only the 2.x line, in another package, is served): lays the months of a
 * CalendarView out side by side. After a jump to a month it runs the app's CalendarRefreshRunnable,
 * which asks the adapter (a(), as the app calls it) to report the month now shown.
 */
package com.kizitonwose.calendarview.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.kizitonwose.calendarview.CalendarView;

import unnamed.CalendarRefreshRunnable;

public class CalendarLayoutManager extends LinearLayoutManager {

    private final CalendarView calendarView;

    public CalendarLayoutManager(CalendarView calendarView) {
        super(calendarView.getContext(), HORIZONTAL, false);
        this.calendarView = calendarView;
    }

    /** The calendar's adapter (the name the app calls it by). */
    public CalendarAdapter a() {
        return CalendarView.a(calendarView);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        calendarView.post(new CalendarRefreshRunnable(this));
    }
}
