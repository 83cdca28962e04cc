/*
 * Binds DatePickerDialog's three NumberPickers by id and wires its two buttons. Cancel dismisses
 * the dialog directly. Confirm formats the pickers' t values into a date string, reports it to the
 * listener if one is set, and dismisses in either case. containsYear is read from the same boolean
 * resource that picks the output format.
 */
package com.peltavex.teamup.ui.profile;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

import butterknife.internal.DebouncingOnClickListener;

public class DatePickerDialog_ViewBinding implements Unbinder
{
	public DatePickerDialog_ViewBinding (DatePickerDialog target, View source) {
		target.vYearPicker = Utils.findRequiredViewAsType(source, R.id.profile_edit_insert_birth_year_picker, "field 'vYearPicker'", NumberPicker.class);
		target.vMonthPicker = Utils.findRequiredViewAsType(source, R.id.profile_edit_insert_birth_month_picker, "field 'vMonthPicker'", NumberPicker.class);
		target.vDayPicker = Utils.findRequiredViewAsType(source, R.id.profile_edit_insert_birth_day_picker, "field 'vDayPicker'", NumberPicker.class);
		View view;
		view = Utils.findRequiredView(source, R.id.profile_edit_insert_cancel, "field 'vCancel' and method 'cancel'");
		Utils.castView(view, R.id.profile_edit_insert_cancel, "field 'vCancel'", TextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.dismiss();
			}
		});
		view = Utils.findRequiredView(source, R.id.profile_edit_insert_confirm, "field 'vConfirm' and method 'confirm'");
		Utils.castView(view, R.id.profile_edit_insert_confirm, "field 'vConfirm'", TextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				if(target.listener != null)
				{
					// With containsYear the result looks like "1990-03-07", with the year padded
					// to four digits and the month and day to two. Without it, only month and day
					// are reported, e.g. "03-07".
					target.listener.onDateSelected(target.containsYear ? String.format (Locale.getDefault (), "%04d-%02d-%02d",
																						target.vYearPicker.t,
																						target.vMonthPicker.t,
																						target.vDayPicker.t) :
							String.format (Locale.getDefault (), "%02d-%02d",
										   target.vMonthPicker.t,
										   target.vDayPicker.t));
				}
				target.dismiss();
			}
		});
		// This assignment comes after the listeners are attached, but the confirm listener reads
		// containsYear only when clicked.
		target.containsYear = source.getContext().getResources().getBoolean(R.bool.contains_year_in_birthday);
	}

	@Override
	public void unbind() {
	}
}
