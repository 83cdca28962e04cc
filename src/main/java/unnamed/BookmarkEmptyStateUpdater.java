package unnamed;

import android.view.ViewGroup;

/**
 * The mode picks which empty view is shown. The Boolean argument is never read.
 */
public final class BookmarkEmptyStateUpdater extends n25 implements r15<Boolean, az4> {
    public final Object fragment;
    public final int mode;

    public BookmarkEmptyStateUpdater(int mode, Object fragment) {
        super(1);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final az4 e(Boolean value) {
        switch (this.mode) {
            // Any mode other than 0 or 1 ends in a NullPointerException.
            default: {
                throw null;
            }
            // Mode 0 shows the bookmark empty view and mode 1 shows the all-empty view. Both hide
            // the other empty view and the content view (0 is VISIBLE, 8 is GONE).
            case 0: {
                ViewGroup bookmarkEmptyView = ((BookmarkListFragment) this.fragment).bookmarkEmptyView;
                // Both views must be assigned before this runs. If either is null, m25.l is called
                // with the field name and a throw follows.
                if (bookmarkEmptyView == null) {
                    m25.l("bookmarkEmptyView");
                    throw null;
                }
                bookmarkEmptyView.setVisibility(0);
                ViewGroup allEmptyView = ((BookmarkListFragment) this.fragment).allEmptyView;
                if (allEmptyView == null) {
                    m25.l("allEmptyView");
                    throw null;
                }
                allEmptyView.setVisibility(8);
                BookmarkListFragment.getContentView((BookmarkListFragment) this.fragment).setVisibility(8);
                return az4.a;
            }
            case 1: {
                ViewGroup bookmarkEmptyView = ((BookmarkListFragment) this.fragment).bookmarkEmptyView;
                if (bookmarkEmptyView == null) {
                    m25.l("bookmarkEmptyView");
                    throw null;
                }
                bookmarkEmptyView.setVisibility(8);
                ViewGroup allEmptyView = ((BookmarkListFragment) this.fragment).allEmptyView;
                if (allEmptyView == null) {
                    m25.l("allEmptyView");
                    throw null;
                }
                allEmptyView.setVisibility(0);
                BookmarkListFragment.getContentView((BookmarkListFragment) this.fragment).setVisibility(8);
                return az4.a;
            }
        }
    }
}
