/*
 * Binds the schedule search screen: a toolbar, a search input, a duration row with start and end
 * date texts, a progress bar and the result list. inflate creates the view tree with no parent,
 * and the private constructor resolves each child by id, so every field points into the one tree
 * that getRoot() returns.
 */
package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of activity_schedule_search.xml (what view binding generates for that layout). */
public final class ActivityScheduleSearchBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final EditText searchEdit;
    public final LinearLayout searchDuration;
    public final TextView searchStartDate;
    public final TextView searchEndDate;
    /**
     * searchProgress and searchList are plain fields. Whether the progress bar or the list is
     * shown is decided by the caller, not here.
     */
    public final ProgressBar searchProgress;
    public final RecyclerView searchList;

    private ActivityScheduleSearchBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        searchEdit = rootView.findViewById(R.id.searchEdit);
        searchDuration = rootView.findViewById(R.id.searchDuration);
        searchStartDate = rootView.findViewById(R.id.searchStartDate);
        searchEndDate = rootView.findViewById(R.id.searchEndDate);
        searchProgress = rootView.findViewById(R.id.searchProgress);
        searchList = rootView.findViewById(R.id.searchList);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityScheduleSearchBinding inflate(LayoutInflater inflater) {
        return new ActivityScheduleSearchBinding((LinearLayout) inflater.inflate(R.layout.activity_schedule_search, null, false));
    }
}
