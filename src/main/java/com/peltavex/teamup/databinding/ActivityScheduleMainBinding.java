/*
 * Binds the schedule main screen. Its ConstraintLayout root holds a toolbar and its title, the
 * selected-date text, a today button, a CalendarView from the kizitonwose library, a RecyclerView
 * and a floating action button. inflate builds the layout, and the constructor fetches every view
 * once by id; later code reads the final fields directly.
 */
package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kizitonwose.calendarview.CalendarView;
import com.peltavex.teamup.rnc.R;

/** The views of activity_schedule_main.xml (what view binding generates for that layout). */
public final class ActivityScheduleMainBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView selectedDateText;
    public final MaterialButton todayButton;
    public final CalendarView calendarView;
    public final RecyclerView recyclerView;
    public final FloatingActionButton floatingActionButton;

    /**
     * The lookups do not depend on each other. A view absent from the layout leaves its field null
     * instead of failing here.
     */
    private ActivityScheduleMainBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbarTitle = rootView.findViewById(R.id.toolbarTitle);
        selectedDateText = rootView.findViewById(R.id.selectedDateText);
        todayButton = rootView.findViewById(R.id.todayButton);
        calendarView = rootView.findViewById(R.id.calendarView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        floatingActionButton = rootView.findViewById(R.id.floatingActionButton);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityScheduleMainBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        return new ActivityScheduleMainBinding((ConstraintLayout) inflater.inflate(R.layout.activity_schedule_main, null, false));
    }
}
