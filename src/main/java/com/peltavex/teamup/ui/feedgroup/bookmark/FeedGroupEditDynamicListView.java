/*
 * Provides a ListView for reordering bookmark folders and feed groups by dragging a row. A touch
 * on a row, or on its handle view, snapshots the row into a bitmap that is drawn over the list
 * while the real row is hidden. As the finger moves, swapWithNeighbor compares the hover image
 * with the rows above and below and swaps entries of the same kind, both in items and in the
 * folder tree held in groups. The scroll listener and autoScroll keep scrolling while the image
 * touches an edge. finishDrag animates the image back onto its row, and if the list is still
 * scrolling it defers through pendingRelease until the scroll goes idle.
 */
package com.peltavex.teamup.ui.feedgroup.bookmark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.peltavex.teamup.data.model.FeedGroupInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.BookmarkFolderNode;
import unnamed.BookmarkOrganizationAdapter;
import unnamed.SearchResult;

public class FeedGroupEditDynamicListView extends ListView {
    /**
     * Watches scrolling during a drag, because rows that scroll under a stationary finger also
     * change which neighbour the hover image overlaps.
     */
    class DragScrollListener implements AbsListView.OnScrollListener {
        int _firstVisibleItem;
        int _visibleItemCount;
        int _scrollState;
        int _previousFirstVisibleItem;
        int _previousVisibleItemCount;

        DragScrollListener() {
            super();
            this._previousFirstVisibleItem = -1;
            this._previousVisibleItemCount = -1;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this._firstVisibleItem = firstVisibleItem;
            this._visibleItemCount = visibleItemCount;
            // On the first call both "previous" fields are still -1, so they are seeded with the
            // current values and nothing counts as changed.
            int fv = this._previousFirstVisibleItem != -1 ? this._previousFirstVisibleItem : firstVisibleItem;
            this._previousFirstVisibleItem = fv;
            fv = this._previousVisibleItemCount != -1 ? this._previousVisibleItemCount : this._visibleItemCount;
            this._previousVisibleItemCount = fv;
            // A change in the first visible position means new rows slid in at the top. The
            // dragged row's neighbours are looked up again and a swap is tried. For example, a
            // scroll from first=3 to first=4 triggers one check.
            if(this._firstVisibleItem != this._previousFirstVisibleItem && (FeedGroupEditDynamicListView.this.dragging)
                    && (FeedGroupEditDynamicListView.this.draggedItemId != -1)) {
                FeedGroupEditDynamicListView.this.updateNeighborIds(FeedGroupEditDynamicListView.this.draggedItemId);
                FeedGroupEditDynamicListView.this.swapWithNeighbor();
            }

            // The same check runs for the bottom edge, comparing first+count. A change in the
            // count alone, such as 3+5 becoming 3+6, also triggers it.
            if(this._firstVisibleItem + this._visibleItemCount != this._previousFirstVisibleItem + this._previousVisibleItemCount &&
                    (FeedGroupEditDynamicListView.this.dragging) && (FeedGroupEditDynamicListView.this.draggedItemId != -1)) {
                FeedGroupEditDynamicListView.this.updateNeighborIds(FeedGroupEditDynamicListView.this.draggedItemId);
                FeedGroupEditDynamicListView.this.swapWithNeighbor();
            }

            this._previousFirstVisibleItem = this._firstVisibleItem;
            this._previousVisibleItemCount = this._visibleItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The state is copied to the outer view because finishDrag reads it there to decide
            // whether release must wait.
            this._scrollState = scrollState;
            FeedGroupEditDynamicListView.this.scrollState = scrollState;
            // State 0 is SCROLL_STATE_IDLE. Once a scroll step settles, either the next
            // auto-scroll step starts or a release that was postponed during scrolling is
            // completed.
            if(this._visibleItemCount > 0 && scrollState == 0) {
                if(FeedGroupEditDynamicListView.this.dragging && FeedGroupEditDynamicListView.this.autoScrolling) {
                    FeedGroupEditDynamicListView.this.autoScroll();
                }
                else if(FeedGroupEditDynamicListView.this.pendingRelease) {
                    FeedGroupEditDynamicListView.this.finishDrag();
                }
            }
        }
    }

    /**
     * Disables the list when the settle animation starts, so touches are ignored until
     * finishDrag's end callback enables it again.
     */
    class DragAnimatorListener extends AnimatorListenerAdapter {
        DragAnimatorListener() {
            super();
        }

        @Override
        public void onAnimationStart(Animator animator) {
            FeedGroupEditDynamicListView.this.setEnabled(false);
        }
    }

    /**
     * Redraws the list on each animation frame, because the hover image is drawn in dispatchDraw
     * and not as a child view.
     */
    class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        InvalidateUpdateListener() {
            super();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            FeedGroupEditDynamicListView.this.invalidate();
        }
    }

    /**
     * Interpolates each edge of a Rect linearly and truncates to int. At fraction 0.5, a top of
     * 100 moving to 200 gives 150.
     */
    public static final TypeEvaluator<Rect> RECT_EVALUATOR;
    public Rect originRect;
    public int lastTouchY;
    /**
     * Current bounds of the hover image. originRect keeps the row's bounds when the drag started.
     */
    public Rect dragRect;
    public int downY;
    public int downX;
    /**
     * Finger movement already absorbed by swaps. downY is reset on each swap, so this keeps the
     * hover image at originRect.top + dragOffset + (lastTouchY - downY).
     */
    public int dragOffset;
    /**
     * Id of the handle view inside a row. On touch-down, any value other than 0 is looked up in
     * the row, and 0 lets the whole row start a drag.
     */
    public int dragHandleId;
    public boolean dragging;
    public boolean autoScrolling;
    public int scrollStep;
    public long aboveItemId;
    public long draggedItemId;
    public long belowItemId;
    public int activePointerId;
    /**
     * Set when the finger lifts while the list is still scrolling. The scroll listener then calls
     * finishDrag once scrolling is idle.
     */
    public boolean pendingRelease;
    public BitmapDrawable dragDrawable;
    public List<SearchResult> items;
    public OnScrollListener scrollListener;
    public int scrollState;
    /**
     * Maps a folder path to its node. Its iteration order serves as the folder order and is
     * rewritten when two folders swap.
     */
    public Map<String, BookmarkFolderNode> groups;
    /**
     * Key in groups of the node whose children and feedGroups are rebuilt after every swap.
     */
    public String rootKey;

    static {
        RECT_EVALUATOR = new TypeEvaluator() {
            // Creates a new Rect on every call. The animator then applies it to the drawable's
            // bounds and does not mutate the start or end value.
            public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
                return new Rect(this.lerpInt(startValue.left, endValue.left, fraction), this.lerpInt(startValue.top,
                        endValue.top, fraction), this.lerpInt(startValue.right, endValue.right, fraction), this.lerpInt(
                        startValue.bottom, endValue.bottom, fraction));
            }

            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return this.evaluate(fraction, ((Rect)startValue), ((Rect)endValue));
            }

            public int lerpInt(int a, int b, float fraction) {
                return (int) (fraction * (b - a) + a);
            }
        }
;
    }

    public FeedGroupEditDynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lastTouchY = -1;
        this.downY = -1;
        this.downX = -1;
        this.dragOffset = 0;
        this.dragHandleId = -1;
        this.dragging = false;
        this.autoScrolling = false;
        this.scrollStep = 0;
        this.aboveItemId = -1;
        this.draggedItemId = -1;
        this.belowItemId = -1;
        this.activePointerId = -1;
        this.pendingRelease = false;
        this.scrollState = OnScrollListener.SCROLL_STATE_IDLE;
        this.groups = null;
        this.rootKey = "/";
        this.scrollListener = new DragScrollListener();
        this.setOnScrollListener(this.scrollListener);
        // The step is 70 divided by the screen density, so at density 2.0 each auto-scroll call
        // moves 35 px.
        this.scrollStep = ((int)(70f / context.getResources().getDisplayMetrics().density));
    }

    /**
     * Maps each visible child index i to adapter position firstVisible + i and returns the first
     * child whose item id matches. It returns null when the item is scrolled out of view.
     */
    public View findViewByItemId(long id) {
        View v = null;
        int firstVisiblePosition = this.getFirstVisiblePosition();
        BookmarkOrganizationAdapter adpt = ((BookmarkOrganizationAdapter)this.getAdapter());
        for(int i = 0; i < this.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            if(adpt.getItemId(firstVisiblePosition + i) == id) {
                v = child;
                break;
            }
        }

        return v;
    }

    /**
     * Swaps the dragged entry with the row above or below once the hover image's top passes that
     * row's top. It then mirrors the new order into the folder tree and animates the displaced row
     * into its new slot.
     */
    public final void swapWithNeighbor() {
        View below;
        View draggedItem;
        boolean dragDown;
        LinkedHashMap<String, BookmarkFolderNode> ma;
        int delta = this.lastTouchY - this.downY;
        // This is where the hover top would be. It is the original row top plus the offset
        // absorbed by earlier swaps plus the movement since the last swap.
        int desiredTop = this.originRect.top + this.dragOffset + delta;
        View above = this.findViewByItemId(this.aboveItemId);
        below = this.findViewByItemId(this.belowItemId);
        draggedItem = this.findViewByItemId(this.draggedItemId);
        // Moving down is tested first and takes priority. If both neighbours are passed, the swap
        // is with the row below.
        if(!(below != null && desiredTop > below.getTop())) {
            dragDown = false;
        }
        else {
            dragDown = true;
        }

        boolean dragUp = above != null && desiredTop < above.getTop() ? true : false;
        long swapId = -1;
        View swapView = null;
        if(dragDown) {
            swapId = this.belowItemId;
            swapView = below;
        }
        else if(dragUp) {
            swapId = this.aboveItemId;
            swapView = above;
        }

        if(dragDown || dragUp) {
            int a = this.getPositionForView(draggedItem);
            int b;
            // The chosen neighbour cannot be null here, because dragDown and dragUp each require
            // their view. The branch only refreshes the neighbour ids.
            if(swapView == null) {
                this.updateNeighborIds(this.draggedItemId);
            }
            else {
                b = this.getPositionForView(swapView);
                boolean transitiontypeOK = false;
                List<SearchResult> itms = this.items;
                // Only items of the same kind may trade places; path entries never move
                if(itms.get(b) instanceof SearchResult.PathSearchResult) {

                } else {
                    SearchResult srDragged = itms.get(a);
                    SearchResult srTarget = itms.get(b);
                    // Entries are compared by simple class name, so a folder can trade places only
                    // with a folder and a file only with a file.
                    if(srDragged.getClass().getSimpleName().equals(srTarget.getClass().getSimpleName())) {
                        List<SearchResult> itms1 = new ArrayList<>(this.items);
                        SearchResult srTmp = itms1.get(a);
                        itms1.set(a, itms1.get(b));
                        itms1.set(b, srTmp);
                        transitiontypeOK = true;
                    }
                }

                if(transitiontypeOK) {
                    int indexA = -1;
                    int indexB = -1;
                    List<SearchResult> sr_source = this.items;
                    int idx = this.getPositionForView(swapView);
                    SearchResult nodeA = sr_source.get(a);
                    SearchResult nodeB = sr_source.get(idx);
                    SearchResult tv = sr_source.get(a);
                    sr_source.set(a, sr_source.get(idx));
                    sr_source.set(idx, tv);
                    // When two folders trade places, groups is rebuilt in the new order. All
                    // values are listed in map order, the two found positions are exchanged, and
                    // the map is cleared and refilled. Refilling is needed because a LinkedHashMap
                    // keeps insertion order. For example, [/, /a, /b] becomes [/, /b, /a].
                    if ((nodeA instanceof SearchResult.FolderSearchResult) && (nodeB instanceof SearchResult.FolderSearchResult)) {
                        int folderIndex = 0;
                        for (String key : groups.keySet()) {
                            if (key.equals(((SearchResult.FolderSearchResult) nodeA).path)) {
                                indexA = folderIndex;
                            } else if (key.equals(((SearchResult.FolderSearchResult) nodeB).path)) {
                                indexB = folderIndex;
                            }
                            folderIndex++;
                        }
                        List bmd_list = new ArrayList();
                        for (String key : groups.keySet()) {
                            bmd_list.add(groups.get(key));
                        }
                        BookmarkFolderNode bmd_nodeA = (BookmarkFolderNode) bmd_list.get(indexA);
                        BookmarkFolderNode bmd_nodeB = (BookmarkFolderNode) bmd_list.get(indexB);
                        bmd_list.set(indexA, bmd_nodeB);
                        bmd_list.set(indexB, bmd_nodeA);
                        groups.clear();
                        for (BookmarkFolderNode bmd_node : (ArrayList<BookmarkFolderNode>) bmd_list) {
                            groups.put(bmd_node.path, bmd_node);
                        }
                    }
                    BookmarkFolderNode nd = (BookmarkFolderNode) groups.get(rootKey);

                    ArrayList<FeedGroupInfo> savedFlist = new ArrayList<>();
                    for(Object n : sr_source) {
                        // This collects the tag of each file entry in the swapped list order, so
                        // the root node's feedGroups follows the order shown on screen.
                        if(n instanceof SearchResult.FolderSearchResult && !(n instanceof SearchResult.PathSearchResult) || !(n instanceof SearchResult.FileSearchResult)) {

                        } else {
                            savedFlist.add(((SearchResult.FileSearchResult) n).tag);
                        }
                    }

                    // Every folder child of the root is removed and put back in list order. A
                    // LinkedHashMap appends on a fresh put, so this re-sorts the root's children
                    // to match the screen.
                    ma = new LinkedHashMap<>();
                    for(Object n : sr_source) {
                        if(n instanceof SearchResult.FolderSearchResult && !(n instanceof SearchResult.PathSearchResult)) {
                            String key = ((SearchResult.FolderSearchResult) n).path;
                            BookmarkFolderNode bmdn = nd.children.get(key);
                            nd.children.remove(key);
                            ma.put(key, bmdn);
                        }
                    }
                    for(String key : ma.keySet()) {
                        nd.children.put(key, ma.get(key));
                    }
                    nd.feedGroups = savedFlist;

                    ((BaseAdapter)this.getAdapter()).notifyDataSetChanged();
                    // The touch baseline moves to the current finger position. This movement is
                    // added to dragOffset in the pre-draw callback below, so the hover image does
                    // not jump.
                    this.downY = this.lastTouchY;
                    final int priorTop = swapView.getTop();
                    // After notifyDataSetChanged the row views are rebound. The view that held the
                    // neighbour now shows the dragged entry, so it is hidden, while the old
                    // dragged view becomes visible for the neighbour.
                    swapView.setVisibility(View.INVISIBLE);
                    draggedItem.setVisibility(View.VISIBLE);
                    this.updateNeighborIds(this.draggedItemId);
                    final long nowAboveItemId = swapId;
                    final ViewTreeObserver observer = this.getViewTreeObserver();
                    // The swap is animated after layout and before the next frame. The displaced
                    // row is shifted back to its old top, so priorTop - newTop is, for example,
                    // 120 - 60 = 60, and then it slides to 0 over 300 ms.
                    observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            observer.removeOnPreDrawListener(this);
                            View view3 = FeedGroupEditDynamicListView.this.findViewByItemId(nowAboveItemId);
                            FeedGroupEditDynamicListView.this.dragOffset += delta;
                            int newTop = view3.getTop();
                            view3.setTranslationY(((float)(priorTop - newTop)));
                            ObjectAnimator animator = ObjectAnimator.ofFloat(view3, "translationY", new float[]{0f});
                            animator.setDuration(300);
                            animator.start();
                            return true;
                        }
                    });
                }
            }
        }

    }

    /**
     * Scrolls by one step when the hover image touches the top edge and the list is not at its
     * start, or touches the bottom edge while content remains below. The flag records whether a
     * step was taken, so the scroll listener can chain the next step once this one is idle.
     */
    public final void autoScroll() {
        Rect currentRect = this.dragRect;
        int offset = this.computeVerticalScrollOffset();
        int height = this.getHeight();
        int extent = this.computeVerticalScrollExtent();
        int range = this.computeVerticalScrollRange();
        int hoverViewTop = currentRect.top;
        int hoverHeight = currentRect.height();
        boolean scrolling = true;
        if(hoverViewTop <= 0 && offset > 0) {
            this.smoothScrollBy(-this.scrollStep, 0);
        }
        else if(hoverViewTop + hoverHeight >= height && offset + extent < range) {
            this.smoothScrollBy(this.scrollStep, 0);
        }
        else {
            scrolling = false;
        }

        this.autoScrolling = scrolling;
    }

    /**
     * Drops the drag at once, with no settle animation. The ids and hover image are cleared only
     * while dragging, and the flags are always cleared.
     */
    public final void resetDrag() {
        View draggedView = this.findViewByItemId(this.draggedItemId);
        if(this.dragging) {
            this.aboveItemId = -1;
            this.draggedItemId = -1;
            this.belowItemId = -1;
            draggedView.setVisibility(View.VISIBLE);
            this.dragDrawable = null;
            this.invalidate();
        }

        this.dragging = false;
        this.autoScrolling = false;
        this.activePointerId = -1;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The hover image is drawn after the children, so it appears above every row.
        if(this.dragDrawable != null) {
            this.dragDrawable.draw(canvas);
        }
    }

    /**
     * Ends a drag. If nothing is dragging and no release is pending, it falls back to resetDrag.
     * Otherwise it clears the drag flags and either defers until scrolling stops or animates the
     * hover image onto the dragged row's current top.
     */
    public final void finishDrag() {
        final View draggedView = this.findViewByItemId(this.draggedItemId);
        if(!this.dragging && !this.pendingRelease) {
            this.resetDrag();
        }
        else {
            this.dragging = false;
            this.pendingRelease = false;
            this.autoScrolling = false;
            this.activePointerId = -1;
            if(this.scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
                // Release is postponed. The scroll listener calls this method again when the state
                // reaches idle, and pendingRelease makes that second call take the animation
                // branch.
                this.pendingRelease = true;
            }
            else {
                this.dragRect.offsetTo(this.originRect.left, draggedView.getTop());
                // Animates the drawable's bounds from where the finger left it to the row's final
                // position, using RECT_EVALUATOR to interpolate each edge.
                ObjectAnimator hoverViewAnimator = ObjectAnimator.ofObject(this.dragDrawable, "bounds", FeedGroupEditDynamicListView.RECT_EVALUATOR, this.dragRect);
                hoverViewAnimator.addUpdateListener(new InvalidateUpdateListener());
                hoverViewAnimator.addListener(new DragAnimatorListener() {    // finishDrag
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Cleanup waits for the animation to finish, so the real row reappears
                        // only when the hover image covers it exactly.
                        FeedGroupEditDynamicListView.this.aboveItemId = -1;
                        FeedGroupEditDynamicListView.this.draggedItemId = -1;
                        FeedGroupEditDynamicListView.this.belowItemId = -1;
                        draggedView.setVisibility(View.VISIBLE);
                        FeedGroupEditDynamicListView.this.dragDrawable = null;
                        FeedGroupEditDynamicListView.this.setEnabled(true);
                        FeedGroupEditDynamicListView.this.invalidate();
                    }
                }
);
                hoverViewAnimator.start();
            }
        }
    }

    /**
     * Records the item ids at the positions directly above and below the given item. If that
     * item's row is not visible, draggedPosition stays -1 and the adapter is asked for positions
     * -2 and 0.
     */
    public final void updateNeighborIds(long itemId) {
        int draggedPosition = -1;
        View dragView = this.findViewByItemId(itemId);
        if(dragView != null) {
            draggedPosition = this.getPositionForView(dragView);
        }

        BookmarkOrganizationAdapter dfla = ((BookmarkOrganizationAdapter)this.getAdapter());
        this.aboveItemId = dfla.getItemId(draggedPosition - 1);
        this.belowItemId = dfla.getItemId(draggedPosition + 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with 255 keeps the action code, where 0 is down, 1 up, 2 move, 3 cancel and 6
        // secondary pointer up.
        int flags = event.getAction() & 255;
        View drt;
        int pointId;
        switch(flags) {
            case 0: {
                int eventX;
                View headerView;
                if(!this.isEnabled()) {
                    return true;
                }

                int handle = this.dragHandleId;
                int itemNumber = this.pointToPosition(((int)event.getX()), ((int)event.getY()));
                int headerCount = this.getHeaderViewsCount();
                int footerView = this.getFooterViewsCount();
                int itemCount = this.getCount();
                // Only taps on real item rows can start a drag. Positions that miss every row, or
                // that fall on header or footer rows, are rejected.
                boolean validClick = itemNumber != -1 && itemNumber >= headerCount && itemNumber < itemCount - footerView ? true : false;
                label_40: {
                    if(!validClick) {
                        drt = null;
                    }
                    else {
                        headerView = this.getChildAt(itemNumber - this.getFirstVisiblePosition());
                        eventX = ((int)event.getRawX());
                        int eventY = ((int)event.getRawY());
                        if(handle != 0) {
                            headerView = headerView.findViewById(handle);
                        }

                        if(headerView == null) {
                            drt = null;
                        }
                        else {
                            int[] itemScreenSpaceCoordinates = new int[2];
                            headerView.getLocationOnScreen(itemScreenSpaceCoordinates);
                            // The raw screen coordinates must fall strictly inside the handle's
                            // on-screen rectangle. A tap exactly on an edge does not start a drag.
                            if(eventX > itemScreenSpaceCoordinates[0] && eventY > itemScreenSpaceCoordinates[1]
                                    && eventX < itemScreenSpaceCoordinates[0] + headerView.getWidth() && eventY < itemScreenSpaceCoordinates[1]
                                    + headerView.getHeight()) {
                                drt = headerView;
                                break label_40;
                            }
                            drt = null;
                        }
                    }
                }

                if(drt != null) {
                    this.downX = ((int)event.getX());
                    this.downY = ((int)event.getY());
                    this.activePointerId = event.getPointerId(0);
                    this.dragOffset = 0;
                    itemNumber = this.pointToPosition(this.downX, this.downY);
                    drt = this.getChildAt(itemNumber - this.getFirstVisiblePosition());
                    this.draggedItemId = this.getAdapter().getItemId(itemNumber);
                    int width = drt.getWidth();
                    int height = drt.getHeight();
                    handle = drt.getTop();
                    int left = drt.getLeft();
                    // The row is rendered into a bitmap with a 10 px black stroke frame drawn over
                    // it. That bitmap becomes the hover image, and the real row is hidden beneath
                    // it.
                    Bitmap bitmap = Bitmap.createBitmap(drt.getWidth(), drt.getHeight(), Bitmap.Config.ARGB_8888);
                    drt.draw(new Canvas(bitmap));
                    Canvas cas = new Canvas(bitmap);
                    Rect frame = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(10f);
                    paint.setColor(Color.BLACK);
                    cas.drawBitmap(bitmap, 0, 0, null);
                    cas.drawRect(frame, paint);
                    this.dragDrawable = new BitmapDrawable(this.getResources(), bitmap);
                    this.originRect = new Rect(left, handle, left + width, handle + height);
                    this.dragDrawable.setBounds(this.dragRect = new Rect(this.originRect));
                    drt.setVisibility(View.INVISIBLE);
                    this.dragging = true;
                    this.updateNeighborIds(this.draggedItemId);
                }
                break;
            }
            case 1: {
                this.finishDrag();
                break;
            }
            case 2: {
                if(!this.isEnabled()) {
                    return true;
                }

                pointId = this.activePointerId;
                if(pointId == -1) {
                    break;
                }

                // Y is read for the pointer that started the drag, so a second finger does not
                // move the hover image.
                this.lastTouchY = ((int)event.getY(event.findPointerIndex(pointId)));
                int deltaY = this.lastTouchY - this.downY;
                if(!this.dragging) {
                    break;
                }

                this.dragRect.offsetTo(this.originRect.left, this.originRect.top + deltaY + this.dragOffset);
                this.dragDrawable.setBounds(this.dragRect);
                this.invalidate();
                this.swapWithNeighbor();
                this.autoScrolling = false;
                this.autoScroll();
                // While dragging, this returns without calling the ListView handler, so the list
                // does not also scroll under the finger.
                return false;
            }
            case 3: {
                this.resetDrag();
                break;
            }
            case 6: {
                // Bits 8 to 15 hold the index of the pointer that lifted. An action of 0x0106
                // gives index 1, and only the active pointer ends the drag.
                pointId = (event.getAction() & 65280) >> 8;
                if(event.getPointerId(pointId) == this.activePointerId) {
                    this.finishDrag();
                }
            }
        }

        // Actions the drag code does not consume, including every touch when no drag is active,
        // reach the normal ListView handling.
        return super.onTouchEvent(event);
    }
}
