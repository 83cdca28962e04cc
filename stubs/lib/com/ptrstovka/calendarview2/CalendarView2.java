/*
 * Stand-in for com.ptrstovka.calendarview2.CalendarView2 (calendar widget library, not served).
 * A working month calendar: a header with the month (written by the title formatter) and buttons
 * to the previous and next month, the weekday names, and six weeks of days. Tapping days selects
 * them as the selection mode says (1: one day, 3: a range, the first tap picks its start and the
 * second its end), and the listeners hear of it; decorators add spans to the days they choose.
 * Only the members the app calls, under the names it calls them:
 *   o(int)          sets the selection mode (0 none, 1 single, 3 range); the selection is cleared
 *   c()             clears the selection
 *   i(CalendarDay)  shows that day's decorations again (they may depend on the selection)
 */
package com.ptrstovka.calendarview2;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.CalendarDayDecorator;
import unnamed.CalendarDayFacade;
import unnamed.CalendarTitleFormatter;

public class CalendarView2 extends LinearLayout {

    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_RANGE = 3;

    public interface OnDateSelectedListener {
        void onDateSelected(CalendarView2 widget, CalendarDay date, boolean selected);
    }

    public interface OnRangeSelectedListener {
        void onRangeSelected(CalendarView2 widget, List<CalendarDay> dates);
    }

    private static final int SELECTED_COLOR = 0xFF3F51B5;

    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private final CalendarDay[] cellDays = new CalendarDay[42];
    private final Calendar month = Calendar.getInstance();
    private final List<CalendarDay> selected = new ArrayList<>();
    private final List<CalendarDayDecorator> decorators = new ArrayList<>();
    private int selectionMode = SELECTION_MODE_SINGLE;
    private OnDateSelectedListener dateListener;
    private OnRangeSelectedListener rangeListener;
    private CalendarTitleFormatter titleFormatter =
            new CalendarTitleFormatter(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()));

    public CalendarView2(Context context) {
        this(context, null);
    }

    public CalendarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout header = row();
        header.addView(cell("<", v -> showMonth(-1)));
        title = cell("", null);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(cell(">", v -> showMonth(1)));
        addView(header);

        LinearLayout weekdays = row();
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int d = 0; d < 7; d++) {
            weekdays.addView(cell(names[Calendar.SUNDAY + d], null));
        }
        addView(weekdays);

        for (int week = 0; week < 6; week++) {
            LinearLayout row = row();
            for (int d = 0; d < 7; d++) {
                int index = week * 7 + d;
                cells[index] = cell("", v -> onDayTapped(cellDays[index]));
                row.addView(cells[index]);
            }
            addView(row);
        }
        render();
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView cell(String text, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    public void addDecorator(CalendarDayDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void setTitleFormatter(CalendarTitleFormatter formatter) {
        titleFormatter = formatter;
        render();
    }

    /** The selected days, earliest first. */
    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selected);
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    /** Sets the selection mode (0 none, 1 single, 3 range) and clears the selection. */
    public void o(int mode) {
        selectionMode = mode;
        c();
    }

    /** Clears the selection. */
    public void c() {
        selected.clear();
        render();
    }

    /** Shows the decorations of the given day again, as they may depend on the selection. */
    public void i(CalendarDay day) {
        render();
    }

    private void showMonth(int offset) {
        month.add(Calendar.MONTH, offset);
        render();
    }

    private void onDayTapped(CalendarDay day) {
        if (selectionMode == SELECTION_MODE_NONE) {
            return;
        }
        boolean wasOnlySelection = selected.size() == 1 && selected.get(0).equals(day);
        if (selectionMode == SELECTION_MODE_RANGE && selected.size() == 1 && !wasOnlySelection) {
            CalendarDay first = selected.get(0);
            Calendar from = (day.isBefore(first) ? day : first).toCalendar();
            CalendarDay last = day.isBefore(first) ? first : day;
            selected.clear();
            for (CalendarDay d = CalendarDay.from(from); !last.isBefore(d); from.add(Calendar.DAY_OF_MONTH, 1), d = CalendarDay.from(from)) {
                selected.add(d);
            }
            render();
            if (rangeListener != null) {
                rangeListener.onRangeSelected(this, getSelectedDates());
            }
            return;
        }
        selected.clear();
        if (!wasOnlySelection) {
            selected.add(day);
        }
        render();
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, !wasOnlySelection);
        }
    }

    private void render() {
        if (title == null) {
            return;
        }
        title.setText(titleFormatter.format(month.getTime()));
        Calendar day = (Calendar) month.clone();
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        for (int index = 0; index < cells.length; index++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            CalendarDay calendarDay = CalendarDay.from(day);
            cellDays[index] = calendarDay;
            boolean isSelected = selected.contains(calendarDay);
            boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);

            CalendarDayFacade facade = new CalendarDayFacade();
            for (CalendarDayDecorator decorator : decorators) {
                if (decorator.shouldDecorate(calendarDay)) {
                    decorator.decorate(facade);
                }
            }
            SpannableString text = new SpannableString(String.valueOf(calendarDay.day));
            if (facade.isDecorated) {
                for (CalendarDayFacade.Span span : facade.spans) {
                    text.setSpan(span.span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            TextView cell = cells[index];
            cell.setText(text);
            cell.setBackgroundColor(isSelected ? SELECTED_COLOR : Color.TRANSPARENT);
            cell.setTextColor(isSelected ? Color.WHITE : inMonth ? Color.BLACK : Color.GRAY);
        }
    }
}
