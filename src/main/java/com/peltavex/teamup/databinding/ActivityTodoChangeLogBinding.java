/*
 * Binds the to-do change log screen: a toolbar, the change log RecyclerView, and a text input with
 * a send button. inflate is the only public way to build one. The constructor resolves each view
 * by id once, so each field stays tied to the view found then.
 */
package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of activity_todo_change_log.xml (what view binding generates for that layout). */
public final class ActivityTodoChangeLogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView todoChangelogRecyclerview;
    public final EditText todoChangelogEdit;
    public final Button todoChangelogSend;

    /**
     * Ids are matched only within rootView's tree, so a view with the same id elsewhere on screen
     * is never returned.
     */
    private ActivityTodoChangeLogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        todoChangelogRecyclerview = rootView.findViewById(R.id.todoChangelogRecyclerview);
        todoChangelogEdit = rootView.findViewById(R.id.todoChangelogEdit);
        todoChangelogSend = rootView.findViewById(R.id.todoChangelogSend);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTodoChangeLogBinding inflate(LayoutInflater inflater) {
        return new ActivityTodoChangeLogBinding((LinearLayout) inflater.inflate(R.layout.activity_todo_change_log, null, false));
    }
}
