/*
 * Inflates the to-do posting screen and looks up its toolbar, title and description inputs,
 * status, deadline and users text views, and save button once, so callers read plain fields
 * instead of calling findViewById. The constructor is private, so the static inflate is the only
 * way to build one. The caller then shows getRoot(), for example through setContentView.
 */
package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of activity_post_todo.xml (what view binding generates for that layout). */
public final class ActivityPostTodoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final EditText titleEdit;
    public final TextView statusEdit;
    public final TextView deadlineEdit;
    public final TextView usersEdit;
    public final EditText descriptionEdit;
    public final Button postTodoSave;

    /**
     * Each lookup searches rootView and its descendants. An id missing from the layout leaves its
     * field null, and a view of another class throws ClassCastException at the assignment.
     */
    private ActivityPostTodoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        titleEdit = rootView.findViewById(R.id.titleEdit);
        statusEdit = rootView.findViewById(R.id.statusEdit);
        deadlineEdit = rootView.findViewById(R.id.deadlineEdit);
        usersEdit = rootView.findViewById(R.id.usersEdit);
        descriptionEdit = rootView.findViewById(R.id.descriptionEdit);
        postTodoSave = rootView.findViewById(R.id.postTodoSave);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPostTodoBinding inflate(LayoutInflater inflater) {
        return new ActivityPostTodoBinding((LinearLayout) inflater.inflate(R.layout.activity_post_todo, null, false));
    }
}
