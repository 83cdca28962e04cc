/*
 * Dialog for picking a date with three NumberPickers for year, month and day. onCreate reads the
 * public year, month (1-based) and day fields, so these must be set before the dialog is first
 * shown, normally through showWithListener. onCreate builds the layout, binds the pickers and
 * applies their start values. Each year or month change calls updateDayRange, so the day picker
 * follows the chosen month's length. The contains_year_in_birthday resource decides whether the
 * year picker is visible. The confirm button is handled in the view binding.
 */
package com.peltavex.teamup.ui.profile;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltavex.teamup.rnc.R;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

public class DatePickerDialog extends Dialog
{
	public interface DateSelectListener
	{
		void onDateSelected(String selectedDate);
	}

	@BindView (R.id.profile_edit_insert_birth_year_picker)
	public NumberPicker vYearPicker;
	@BindView (R.id.profile_edit_insert_birth_month_picker)
	public NumberPicker vMonthPicker;
	@BindView (R.id.profile_edit_insert_birth_day_picker)
	public NumberPicker vDayPicker;

	@BindBool (R.bool.contains_year_in_birthday)			  public boolean containsYear;

	public Calendar calendar = Calendar.getInstance ();
	public DateSelectListener listener;
	public int day;
	public int month;
	public int year;

	public DatePickerDialog (Context context)
	{
		super (context);
	}

	public final void updateDayRange(int year, int month)
	{
		// Day is set to 1 before year and month so the lenient Calendar cannot roll over: with day
		// 31 left in place, choosing February would resolve to early March. For example, year 2024
		// and month 2 become MONTH 1, and getActualMaximum gives 29, which is passed to
		// vDayPicker.s.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month -1);
		vDayPicker.s(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}


	public void onMonthChanged(NumberPicker numberPicker, int i, int i1)
	{
		// The third argument is taken as the newly chosen month.
		updateDayRange(vYearPicker.t, i1);
	}

	@OnClick(R.id.profile_edit_insert_cancel)
	@Override public void cancel() {
		dismiss();
	}


	@Override public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.8f;
		getWindow().setAttributes(layoutParams);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView (R.layout.profile_edit_insert_birth_layout);
		ButterKnife.bind (this);

		vYearPicker.t (1900);
		vYearPicker.s (2050);
		vYearPicker.u (year, false);
		vYearPicker.setFocusable (true);
		vYearPicker.setFocusableInTouchMode (true);
		// Apply the formatter and refresh the shown values
		NumberPicker.d yearFormatter = new NumberPicker.d(1);
		if (yearFormatter != vYearPicker.v) {
			vYearPicker.v = yearFormatter;
			vYearPicker.k ();
			vYearPicker.y ();
		}
		vYearPicker.u = (numberPicker, i, selectYear) -> {
			updateDayRange(selectYear, vMonthPicker.t);
		};

		vMonthPicker.t (1);
		vMonthPicker.s(12);
		vMonthPicker.u (month, false);
		vMonthPicker.setFocusable (true);
		vMonthPicker.setFocusableInTouchMode (true);
		NumberPicker.d monthFormatter = new NumberPicker.d(2);
		if (monthFormatter != vMonthPicker.v) {
			vMonthPicker.v = monthFormatter;
			vMonthPicker.k ();
			vMonthPicker.y ();
		}
		vMonthPicker.u = this::onMonthChanged;

		vDayPicker.t (1);
		// updateDayRange runs before the day value is applied, so the day picker's range already
		// matches the initial year and month.
		updateDayRange(year, month);
		vDayPicker.u (day, false);
		vDayPicker.setFocusable (true);
		vDayPicker.setFocusableInTouchMode (true);
		NumberPicker.d dayFormatter = new NumberPicker.d(3);
		if (dayFormatter != vDayPicker.v) {
			vDayPicker.v = dayFormatter;
			vDayPicker.k ();
			vDayPicker.y ();
		}

		// The month listener still reads the hidden year picker when it calls updateDayRange.
		if (!containsYear) {
			vYearPicker.setVisibility (View.GONE);
		}

	}

	/**
	 * Stores the listener that the confirm handler reports to, then shows the dialog; the first
	 * show triggers onCreate.
	 */
	public void showWithListener(DateSelectListener listener) {
		this.listener = listener;
		super.show();
	}
}
