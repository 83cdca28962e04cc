package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of activity_todo_detail.xml (what view binding generates for that layout). */
public final class ActivityTodoDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final LinearLayout todoDetail;
    public final ImageView headerProfileImage;
    public final TextView headerUserName;
    public final TextView headerDepartment;
    public final TextView headerTime;
    public final TextView todoTitle;
    public final TextView statusEdit;
    public final TextView deadlineEdit;
    public final TextView usersEdit;
    public final TextView descriptionEdit;
    public final Button todoChangeLog;
    public final Button todoDelete;

    private ActivityTodoDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        todoDetail = rootView.findViewById(R.id.todoDetail);
        headerProfileImage = rootView.findViewById(R.id.headerProfileImage);
        headerUserName = rootView.findViewById(R.id.headerUserName);
        headerDepartment = rootView.findViewById(R.id.headerDepartment);
        headerTime = rootView.findViewById(R.id.headerTime);
        todoTitle = rootView.findViewById(R.id.todoTitle);
        statusEdit = rootView.findViewById(R.id.statusEdit);
        deadlineEdit = rootView.findViewById(R.id.deadlineEdit);
        usersEdit = rootView.findViewById(R.id.usersEdit);
        descriptionEdit = rootView.findViewById(R.id.descriptionEdit);
        todoChangeLog = rootView.findViewById(R.id.todoChangeLog);
        todoDelete = rootView.findViewById(R.id.todoDelete);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTodoDetailBinding inflate(LayoutInflater inflater) {
        // A root other than a LinearLayout throws ClassCastException.
        return new ActivityTodoDetailBinding((LinearLayout) inflater.inflate(R.layout.activity_todo_detail, null, false));
    }
}
