/*
 * Stand-in for the month adapter of com.kizitonwose.calendarview 1.x (calendar widget library;
 * only the 2.x line, in another package, is served): one page per month, each six weeks of day
 * numbers (days of other months greyed). g(), as the app calls it, tells the calendar's
 * monthScrollListener which month is shown, when that month has changed since it last told.
 */
package com.kizitonwose.calendarview.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kizitonwose.calendarview.CalendarView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthHolder> {

    private final CalendarView calendarView;
    private final CalendarLayoutManager layoutManager;
    private final YearMonth firstMonth;
    private final int monthCount;
    private YearMonth reportedMonth;

    public CalendarAdapter(CalendarView calendarView, CalendarLayoutManager layoutManager, YearMonth firstMonth, YearMonth lastMonth) {
        this.calendarView = calendarView;
        this.layoutManager = layoutManager;
        this.firstMonth = firstMonth;
        this.monthCount = (int) ChronoUnit.MONTHS.between(firstMonth, lastMonth) + 1;
    }

    public int positionOf(YearMonth month) {
        return (int) ChronoUnit.MONTHS.between(firstMonth, month);
    }

    /** Tells the month scroll listener which month is shown, if it changed since the last time. */
    public void g() {
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = layoutManager.findFirstVisibleItemPosition();
        }
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        YearMonth month = firstMonth.plusMonths(position);
        if (!month.equals(reportedMonth)) {
            reportedMonth = month;
            if (calendarView.monthScrollListener != null) {
                calendarView.monthScrollListener.onMonthScrolled(month);
            }
        }
    }

    @Override
    public int getItemCount() {
        return monthCount;
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout page = new LinearLayout(parent.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView[] days = new TextView[42];
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(parent.getContext());
            for (int d = 0; d < 7; d++) {
                TextView day = new TextView(parent.getContext());
                day.setGravity(Gravity.CENTER);
                day.setPadding(0, 16, 0, 16);
                row.addView(day, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                days[week * 7 + d] = day;
            }
            page.addView(row);
        }
        return new MonthHolder(page, days);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        YearMonth month = firstMonth.plusMonths(position);
        LocalDate first = month.atDay(1);
        LocalDate day = first.minusDays(first.getDayOfWeek().getValue() % 7);
        for (TextView view : holder.days) {
            view.setText(String.valueOf(day.getDayOfMonth()));
            view.setTextColor(YearMonth.from(day).equals(month) ? Color.BLACK : Color.GRAY);
            day = day.plusDays(1);
        }
    }

    public static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView[] days;

        MonthHolder(LinearLayout page, TextView[] days) {
            super(page);
            this.days = days;
        }
    }
}
