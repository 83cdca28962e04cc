/*
 * Abstract snapping helper for a RecyclerView. It installs itself as the view's fling listener and
 * adds a scroll listener. The scroll listener notes any movement and calls snapToTarget when
 * scrolling goes idle. snapToTarget asks the subclass for the view to snap to and the distance to
 * it, then smooth-scrolls that far. Subclasses supply the target position, the distance and the
 * snap view, and onFling from OnFlingListener is left for them to implement. createScroller builds
 * a SnapSmoothScroller only for layout managers that can report a scroll direction.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the attached RecyclerView to the view chosen by findSnapView once scrolling settles.
 */
public abstract class PageSnapHelper extends RecyclerView.OnFlingListener {
    public RecyclerView recyclerView;
    public Scroller scroller;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Set only by scrolls with real movement, so an idle state after no movement does not
        // snap. The snap's own smoothScrollBy sets it again, so snapping repeats at each idle
        // until calculateDistance returns {0, 0}.
        public boolean scrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snapToTarget();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView)
        throws IllegalStateException {
        // Attaching the same view again does nothing; passing null only detaches the old view.
        if (this.recyclerView == recyclerView) {
            return; // nothing to do
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            // Refuses a view that already has a fling listener, since a RecyclerView holds only
            // one.
            if (recyclerView.getOnFlingListener() != null) {
                throw new IllegalStateException("An instance of OnFlingListener already set.");
            }
            this.recyclerView.addOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(this);

            // A new Scroller with a DecelerateInterpolator is made on every attach to a non-null
            // view.
            scroller = new Scroller(recyclerView.getContext(),
                                    new DecelerateInterpolator());
            // Snaps at once so a freshly attached view starts aligned without waiting for a
            // scroll.
            snapToTarget();
        }
    }

    public abstract int findTargetPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);
    public abstract int[] calculateDistance(RecyclerView.LayoutManager layoutManager, View targetView);
    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    public RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        // Returns null when the layout manager cannot report a scroll direction, so callers get no
        // smooth scroller.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new SnapSmoothScroller(this, recyclerView.getContext());
    }

    public void snapToTarget() {
        if (recyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        final View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        final int[] snapDistance = calculateDistance(layoutManager, snapView);

        // calculateDistance returns x at index 0 and y at index 1; a zero distance on both axes
        // skips a scroll that would not move.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

}
