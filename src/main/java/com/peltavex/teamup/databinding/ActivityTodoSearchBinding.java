/*
 * Binds the to-do search screen: a toolbar, a search input with an icon, the result RecyclerView
 * and a text view for an empty result. inflate creates the layout unattached, and the private
 * constructor resolves each view by id and keeps it as a final field.
 */
package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of activity_todo_search.xml (what view binding generates for that layout). */
public final class ActivityTodoSearchBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final EditText todoSearchEdit;
    public final RecyclerView todoSearchList;
    /**
     * The binding only holds this text and the list. Choosing which to show for an empty result is
     * left to the caller.
     */
    public final TextView taskSearchEmpty;
    public final ImageView todoSearchIcon;

    private ActivityTodoSearchBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        todoSearchEdit = rootView.findViewById(R.id.todoSearchEdit);
        todoSearchList = rootView.findViewById(R.id.todoSearchList);
        taskSearchEmpty = rootView.findViewById(R.id.taskSearchEmpty);
        todoSearchIcon = rootView.findViewById(R.id.todoSearchIcon);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTodoSearchBinding inflate(LayoutInflater inflater) {
        return new ActivityTodoSearchBinding((LinearLayout) inflater.inflate(R.layout.activity_todo_search, null, false));
    }
}
