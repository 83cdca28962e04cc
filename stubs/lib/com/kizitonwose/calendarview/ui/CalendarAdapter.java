/*
 * Stand-in for the month adapter of com.kizitonwose.calendarview 1.x (calendar widget library;
 * only the 2.x line, in another package, is served): one page per month, six weeks from Sunday,
 * built from the library's own pieces that the app's sources hold (MonthWeeksFiller fills the
 * weeks, WeekViewHolder holds a page, DayRow a week, DateCellBinder a day cell) and bound by the
 * calendar's dayBinder (each cell inflated from dayViewResource). g(), as the app calls it, tells
 * the calendar's monthScrollListener which month is shown, when that month has changed since it
 * last told.
 */
package com.kizitonwose.calendarview.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kizitonwose.calendarview.CalendarView;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CalendarDay;
import unnamed.CalendarMonth;
import unnamed.CalendarMonthOffset;
import unnamed.DateCellBinder;
import unnamed.DayConfig;
import unnamed.DayRow;
import unnamed.GridEndState;
import unnamed.ItemBinder2;
import unnamed.MonthWeeksFiller;
import unnamed.Size;
import unnamed.ViewHolderBase2;
import unnamed.WeekViewHolder;

public class CalendarAdapter extends RecyclerView.Adapter<WeekViewHolder> {

    /** The views of a month's header and footer: this calendar shows none. */
    public final int titleViewId = View.NO_ID;
    public final int subtitleViewId = View.NO_ID;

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

    /** The month at that position: its weeks from Sunday, the days of the months around it filling six weeks. */
    public CalendarMonth monthAt(int position) {
        YearMonth month = firstMonth.plusMonths(position);
        LocalDate first = month.atDay(1);
        List<List<CalendarDay>> weeks = new ArrayList<>();
        List<CalendarDay> week = new ArrayList<>();
        for (LocalDate day = first.minusDays(first.getDayOfWeek().getValue() % 7); !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
            week.add(new CalendarDay(day, day.isBefore(first) ? CalendarMonthOffset.PREVIOUS_MONTH : CalendarMonthOffset.THIS_MONTH));
            if (week.size() == 7) {
                weeks.add(week);
                week = new ArrayList<>();
            }
        }
        if (!week.isEmpty()) weeks.add(week);
        List<CalendarMonth> months = new ArrayList<>();
        new MonthWeeksFiller(GridEndState.END_OF_GRID, 6, months, month, 1).invoke(weeks);
        return months.get(0);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public WeekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout page = new LinearLayout(parent.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DayConfig config = new DayConfig(new Size(parent.getWidth() / 7, 0), calendarView.dayViewResource,
                (ItemBinder2<ViewHolderBase2>) calendarView.dayBinder);
        List<DayRow> weeks = new ArrayList<>();
        for (int w = 0; w < 6; w++) {
            LinearLayout row = new LinearLayout(parent.getContext());
            List<DateCellBinder> cells = new ArrayList<>();
            for (int d = 0; d < 7; d++) {
                DateCellBinder cell = new DateCellBinder(config);
                cell.dateView = LayoutInflater.from(parent.getContext()).inflate(config.getDayViewRes(), row, false);
                row.addView(cell.dateView);
                cells.add(cell);
            }
            DayRow week = new DayRow(cells);
            week.setContainer(row);
            page.addView(row);
            weeks.add(week);
        }
        return new WeekViewHolder(this, page, weeks, null, null);
    }

    @Override
    public void onBindViewHolder(@NonNull WeekViewHolder holder, int position) {
        CalendarMonth month = monthAt(position);
        for (int w = 0; w < holder.getWeekHolders().size(); w++) {
            List<CalendarDay> days = w < month.getWeekDays().size() ? month.getWeekDays().get(w) : Collections.emptyList();
            List<DateCellBinder> cells = holder.getWeekHolders().get(w).getDayHolders();
            for (int d = 0; d < cells.size(); d++) cells.get(d).bind(d < days.size() ? days.get(d) : null);
        }
    }
}
