/*
 * Gives the schedule detail screen typed access to its views: the toolbar, the scroll view, the
 * header user image and name, the colour icon, the title, date, repeat, place, users and
 * description text views, and the delete button. The private constructor looks each one up by id
 * from the inflated LinearLayout root, and inflate is the public entry. Nothing here fills the
 * views; the screen sets their content after inflating.
 */
package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of activity_schedule_detail.xml (what view binding generates for that layout). */
public final class ActivityScheduleDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    /**
     * scheduleDetail is the ScrollView itself, not a model object. It is found like the other
     * views, by searching below rootView.
     */
    public final ScrollView scheduleDetail;
    public final ImageView headerUserImage;
    public final TextView headerUserName;
    public final ImageView scheduleColorIcon;
    public final TextView scheduleTitle;
    public final TextView scheduleDate;
    public final TextView scheduleRepeatInfo;
    /**
     * schedulePlaceEdit, usersEdit and descriptionEdit are TextViews here despite the Edit in
     * their names, so the binding exposes no EditText methods for them.
     */
    public final TextView schedulePlaceEdit;
    public final TextView usersEdit;
    public final TextView descriptionEdit;
    public final Button scheduleDelete;

    private ActivityScheduleDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        scheduleDetail = rootView.findViewById(R.id.scheduleDetail);
        headerUserImage = rootView.findViewById(R.id.headerUserImage);
        headerUserName = rootView.findViewById(R.id.headerUserName);
        scheduleColorIcon = rootView.findViewById(R.id.scheduleColorIcon);
        scheduleTitle = rootView.findViewById(R.id.scheduleTitle);
        scheduleDate = rootView.findViewById(R.id.scheduleDate);
        scheduleRepeatInfo = rootView.findViewById(R.id.scheduleRepeatInfo);
        schedulePlaceEdit = rootView.findViewById(R.id.schedulePlaceEdit);
        usersEdit = rootView.findViewById(R.id.usersEdit);
        descriptionEdit = rootView.findViewById(R.id.descriptionEdit);
        scheduleDelete = rootView.findViewById(R.id.scheduleDelete);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityScheduleDetailBinding inflate(LayoutInflater inflater) {
        return new ActivityScheduleDetailBinding((LinearLayout) inflater.inflate(R.layout.activity_schedule_detail, null, false));
    }
}
