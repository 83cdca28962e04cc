/*
 * Binds the to-do box screen: a FrameLayout root holding a toolbar, a TabLayout, a ViewPager2 and
 * a floating create button. inflate builds the layout detached, and the constructor finds the four
 * children by id. Linking the tabs to the pager's pages is left to the code that uses the binding.
 */
package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.peltavex.teamup.rnc.R;

/** The views of activity_todo_box.xml (what view binding generates for that layout). */
public final class ActivityTodoBoxBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final Toolbar toolbar;
    public final TabLayout todoBoxTabLayout;
    public final ViewPager2 todoBoxViewPager;
    public final FloatingActionButton createTodoButton;

    private ActivityTodoBoxBinding(FrameLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        todoBoxTabLayout = rootView.findViewById(R.id.todoBoxTabLayout);
        todoBoxViewPager = rootView.findViewById(R.id.todoBoxViewPager);
        createTodoButton = rootView.findViewById(R.id.createTodoButton);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityTodoBoxBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root to be a FrameLayout.
        return new ActivityTodoBoxBinding((FrameLayout) inflater.inflate(R.layout.activity_todo_box, null, false));
    }
}
