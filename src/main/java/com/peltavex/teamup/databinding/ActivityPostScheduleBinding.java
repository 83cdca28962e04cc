/*
 * Looks up each view of the post-schedule layout once, right after inflation, and keeps them in
 * final fields so callers reach them without searching again. inflate is the only way to get an
 * instance, because the constructor is private.
 */
package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of activity_post_schedule.xml (what view binding generates for that layout). */
public final class ActivityPostScheduleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final EditText scheduleTitle;
    public final TextView allDay;
    public final CheckBox allDayCheck;
    public final TextView startDateTitle;
    public final TextView startDate;
    public final TextView endDateTitle;
    public final TextView endDate;
    public final TextView repeatTitle;
    public final TextView repeat;
    public final EditText place;
    public final TextView users;
    public final AppCompatEditText description;
    public final Button scheduleSave;

    private ActivityPostScheduleBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when the layout has no view with that id, so a field here is
        // null if the layout and these ids drift apart.
        toolbar = rootView.findViewById(R.id.toolbar);
        scheduleTitle = rootView.findViewById(R.id.scheduleTitle);
        allDay = rootView.findViewById(R.id.allDay);
        allDayCheck = rootView.findViewById(R.id.allDayCheck);
        startDateTitle = rootView.findViewById(R.id.startDateTitle);
        startDate = rootView.findViewById(R.id.startDate);
        endDateTitle = rootView.findViewById(R.id.endDateTitle);
        endDate = rootView.findViewById(R.id.endDate);
        repeatTitle = rootView.findViewById(R.id.repeatTitle);
        repeat = rootView.findViewById(R.id.repeat);
        place = rootView.findViewById(R.id.place);
        users = rootView.findViewById(R.id.users);
        description = rootView.findViewById(R.id.description);
        scheduleSave = rootView.findViewById(R.id.scheduleSave);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPostScheduleBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must install getRoot()
        // itself, for example with setContentView. The cast requires the layout's root element to
        // be a LinearLayout; otherwise it throws ClassCastException.
        return new ActivityPostScheduleBinding((LinearLayout) inflater.inflate(R.layout.activity_post_schedule, null, false));
    }
}
