/*
 * Stand-in for net.simonvt.numberpicker.NumberPicker (number picker widget; served only as an
 * apklib of sources). A working picker of a whole number between a minimum and a maximum: three
 * rows show the previous, current and next values (wrapping around the range); tapping the
 * previous or next row picks it, and the value change listener hears of it.
 * Only the members the app calls, under the names it calls them:
 *   t        the current value                  t(int)   sets the minimum value
 *   s(int)   sets the maximum value             u(int, boolean)  sets the value, telling the listener if asked
 *   u        the value change listener          v        the formatter of the shown values
 *   k()      works out the values of the rows   y()      shows the current value
 *   d        a formatter: year (1) as is, month (2) and day (3) in two digits
 */
package net.simonvt.numberpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class NumberPicker extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public interface Formatter {
        String format(int value);
    }

    /** Formats the values of one date field: 1 year, 2 month, 3 day. */
    public static class d implements Formatter {
        private final int field;

        public d(int field) {
            this.field = field;
        }

        @Override
        public String format(int value) {
            return field == 1 ? String.valueOf(value) : String.format(Locale.US, "%02d", value);
        }
    }

    public int t;
    public OnValueChangeListener u;
    public Formatter v;

    private int minValue;
    private int maxValue;
    private int previousValue;
    private int nextValue;
    private final TextView previousView;
    private final TextView currentView;
    private final TextView nextView;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        previousView = row(Color.GRAY);
        currentView = row(Color.BLACK);
        currentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        nextView = row(Color.GRAY);
        previousView.setOnClickListener(view -> u(previousValue, true));
        nextView.setOnClickListener(view -> u(nextValue, true));
        k();
        y();
    }

    private TextView row(int color) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setTextColor(color);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Sets the minimum value; a current value below it is raised to it. */
    public void t(int min) {
        minValue = min;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        if (t < minValue) {
            t = minValue;
        }
        k();
        y();
    }

    /** Sets the maximum value; a current value above it is lowered to it. */
    public void s(int max) {
        maxValue = max;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        if (t > maxValue) {
            t = maxValue;
        }
        k();
        y();
    }

    /** Sets the value, kept within the range, and tells the listener of a change if notifyChange. */
    public void u(int value, boolean notifyChange) {
        int newValue = Math.max(minValue, Math.min(maxValue, value));
        int oldValue = t;
        t = newValue;
        k();
        y();
        if (notifyChange && oldValue != newValue && u != null) {
            u.onValueChange(this, oldValue, newValue);
        }
    }

    /** Works out the values of the previous and next rows, wrapping around the range. */
    public void k() {
        previousValue = t > minValue ? t - 1 : maxValue;
        nextValue = t < maxValue ? t + 1 : minValue;
        previousView.setText(format(previousValue));
        nextView.setText(format(nextValue));
    }

    /** Shows the current value. */
    public void y() {
        currentView.setText(format(t));
    }

    private String format(int value) {
        return v != null ? v.format(value) : String.valueOf(value);
    }
}
