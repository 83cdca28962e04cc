/*
 * Holds the views of the group list tab screen: the tab strip with its divider and pager, the
 * group search list, the create-group and public-group search buttons, and a centre guideline. The
 * constructor only stores the views it is handed, so whoever builds it must look each one up
 * first.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.peltavex.teamup.custom.SlideControlViewPager;

/** The views of grouplist_tab.xml (what view binding generates for that layout). */
public final class GrouplistTabBinding implements ViewBinding {
    /**
     * The layout's root, and the value getRoot returns; every other view sits inside it.
     */
    public final ConstraintLayout rootView;
    public final MaterialButton createGroupButton;
    public final Guideline horizontalCenterGuide;
    public final RecyclerView searchListView;
    public final MaterialButton searchPublicGroupButton;
    public final TabLayout tab;
    public final LinearLayout tabDivider;
    public final SlideControlViewPager tabPager;

    /**
     * Stores each argument as given, with no null checks. The two MaterialButton parameters share
     * a type, so passing them in swapped order compiles and runs without any error.
     */
    public GrouplistTabBinding(ConstraintLayout rootView, MaterialButton createGroupButton, Guideline horizontalCenterGuide,
                               RecyclerView searchListView, MaterialButton searchPublicGroupButton, TabLayout tab,
                               LinearLayout tabDivider, SlideControlViewPager tabPager) {
        this.rootView = rootView;
        this.createGroupButton = createGroupButton;
        this.horizontalCenterGuide = horizontalCenterGuide;
        this.searchListView = searchListView;
        this.searchPublicGroupButton = searchPublicGroupButton;
        this.tab = tab;
        this.tabDivider = tabDivider;
        this.tabPager = tabPager;
    }

    /**
     * Returns the ConstraintLayout type instead of plain View, so callers can use the root's
     * layout features without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
