/*
 * Switches a BookmarkListFragment between its two empty-state panels, using the mode fixed at
 * construction. Mode 0 shows bookmarkEmptyView and hides allEmptyView. Mode 1 does the reverse.
 * Both modes hide the fragment's content view from getContentView. The Boolean passed to invoke is
 * never read, so the mode alone decides the result. Any other mode throws NullPointerException
 * through throw null.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;

public final class BookmarkEmptyStateUpdater extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final Object fragment;
    public final int mode;

    public BookmarkEmptyStateUpdater(int mode, Object fragment) {
        // Arity 1 matches Function1, whose invoke takes the single Boolean parameter.
        super(1);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Boolean value) {
        switch (this.mode) {
            default: {
                throw null;
            }
            case 0: {
                ViewGroup bookmarkEmptyView = ((BookmarkListFragment) this.fragment).bookmarkEmptyView;
                // Both views must be assigned before this runs. If either is null, Intrinsics.throwUninitializedPropertyAccessException is called
                // with the field name and a throw follows.
                if (bookmarkEmptyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bookmarkEmptyView");
                    throw null;
                }
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so each mode leaves one empty
                // panel visible and the content gone.
                bookmarkEmptyView.setVisibility(0);
                // The allEmptyView check runs after bookmarkEmptyView has already been made
                // visible, so a throw here leaves that change in place.
                ViewGroup allEmptyView = ((BookmarkListFragment) this.fragment).allEmptyView;
                if (allEmptyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("allEmptyView");
                    throw null;
                }
                allEmptyView.setVisibility(8);
                BookmarkListFragment.getContentView((BookmarkListFragment) this.fragment).setVisibility(8);
                return Unit.INSTANCE;
            }
            case 1: {
                ViewGroup bookmarkEmptyView = ((BookmarkListFragment) this.fragment).bookmarkEmptyView;
                if (bookmarkEmptyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bookmarkEmptyView");
                    throw null;
                }
                bookmarkEmptyView.setVisibility(8);
                // As in mode 0, a missing allEmptyView throws only after bookmarkEmptyView has
                // already been set to GONE.
                ViewGroup allEmptyView = ((BookmarkListFragment) this.fragment).allEmptyView;
                if (allEmptyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("allEmptyView");
                    throw null;
                }
                allEmptyView.setVisibility(0);
                BookmarkListFragment.getContentView((BookmarkListFragment) this.fragment).setVisibility(8);
                return Unit.INSTANCE;
            }
        }
    }
}
