/*
 * View binding for a note screen built from a ConstraintLayout root, a Toolbar, a
 * SlideControlViewPager and a TwoTabLayout; it only holds the views it was built with, and getRoot
 * returns the root layout.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.custom.SlideControlViewPager;
import com.peltavex.teamup.ui.note.common.TwoTabLayout;

public final class NoteTabsBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final Toolbar toolbar;

  /**
   * The pager whose pages the tab layout beside it switches between.
   */
  public final SlideControlViewPager viewPager;

  public final TwoTabLayout tabLayout;

  public NoteTabsBinding(ConstraintLayout root, Toolbar toolbar,
      SlideControlViewPager viewPager, TwoTabLayout tabLayout) {
    this.root = root;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
