/*
 * Binds the vote box screen: a toolbar, a TabLayout and a ViewPager2 under a LinearLayout root.
 * inflate builds the layout detached, and the constructor finds the three views by id once.
 */
package com.peltavex.teamup.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.peltavex.teamup.rnc.R;

/** The views of activity_vote_box.xml (what view binding generates for that layout). */
public final class ActivityVoteBoxBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Unlike the toolbar field on the other screens, this one is named voteBoxToolBar and looked
     * up by R.id.voteBoxToolBar, so code that expects a field named toolbar will not find it here.
     */
    public final Toolbar voteBoxToolBar;
    public final TabLayout voteBoxTabLayout;
    public final ViewPager2 voteBoxViewPager;

    private ActivityVoteBoxBinding(LinearLayout rootView) {
        this.rootView = rootView;
        voteBoxToolBar = rootView.findViewById(R.id.voteBoxToolBar);
        voteBoxTabLayout = rootView.findViewById(R.id.voteBoxTabLayout);
        voteBoxViewPager = rootView.findViewById(R.id.voteBoxViewPager);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVoteBoxBinding inflate(LayoutInflater inflater) {
        return new ActivityVoteBoxBinding((LinearLayout) inflater.inflate(R.layout.activity_vote_box, null, false));
    }
}
