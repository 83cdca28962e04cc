/*
 * Lets the user reorder list rows by dragging a floating bitmap snapshot of a row. When the
 * snapshot's top passes a neighbouring row, the two entries swap in items, and the folder model is
 * rewritten to match: sections plus the children and users of the folder at currentPath.
 * onTouchEvent starts a drag on ACTION_DOWN, moves the snapshot and calls reorderDraggedItem and
 * autoScroll on ACTION_MOVE, and ends with finishDrag or cancelDrag. The scroll listener re-checks
 * neighbours when rows shift under the snapshot and resumes auto-scroll or a deferred finish once
 * scrolling stops. Rows are tracked by adapter item id because positions and views change after
 * each swap.
 */
package com.peltavex.teamup.ui.bookmark;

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
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.BookmarkUserInfo;
import unnamed.DynamicListAdapter;
import unnamed.FolderNode;
import unnamed.BookmarkListItem;

public class EditDynamicListView extends ListView {

    /**
     * lastY is the latest pointer y in a move. downY is the reference y: it is set on ACTION_DOWN
     * and moved to lastY after each swap, so the drag delta restarts at the swap point.
     */
    public int lastY = -1;
    public int downY = -1;
    public int downX = -1;
    /**
     * Drag distance already used up by earlier swaps. It keeps the snapshot top at
     * originalBounds.top + dragOffsetY + (lastY - downY) after downY is reset.
     */
    public int dragOffsetY = 0;

    /**
     * Id of the drag handle inside a row; when it is 0 the whole row is the handle.
     */
    public int dragViewId = -1;


    public boolean dragging = false;
    /**
     * originalBounds is the row's rect when the drag started. dragBounds is the moving rect of the
     * snapshot painted by dispatchDraw.
     */
    public Rect originalBounds;
    public Rect dragBounds;
    public BitmapDrawable dragDrawable;

    public boolean autoScrolling = false;

    public int scrollStep = 0;

    /**
     * Adapter ids of the dragged row and its neighbours, -1 when no drag is active.
     */
    public long aboveItemId = -1;
    public long dragItemId = -1;
    public long belowItemId = -1;

    public int activePointerId = -1;

    /**
     * Set when the finger lifts while the list is still scrolling, so the scroll listener calls
     * finishDrag again once scrolling is idle.
     */
    public boolean pendingCancel = false;

    public int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * Interpolates each edge linearly and truncates to int. With fraction 0.5 and top going from
     * 100 to 300, the top is 200. finishDrag uses it to slide the snapshot into place.
     */
    public static final TypeEvaluator<Rect> boundsEvaluator = new TypeEvaluator<Rect>() {
        public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
            return new Rect(interpolate(startValue.left, endValue.left, fraction),
                    interpolate(startValue.top, endValue.top, fraction),
                    interpolate(startValue.right, endValue.right, fraction),
                    interpolate(startValue.bottom, endValue.bottom, fraction));
        }

        public int interpolate(int start, int end, float fraction) {
            return (int) (start + fraction * (end - start));
        }
    };

    /**
     * items is swapped in place by reorderDraggedItem. sections maps a folder path to its
     * FolderNode, and currentPath keys the folder rewritten after a swap.
     */
    public List<BookmarkListItem> items;
    public Map<String, FolderNode> sections=null;
    public String currentPath = "/";

    public EditDynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(scrollListener);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Auto-scroll step in pixels; at density 2.0 it is 35.
        scrollStep = (int) (70 / metrics.density);
    }

    /**
     * Compares the adapter id at each visible position (first visible plus child index) with
     * itemId. Returns null when that row is scrolled out of view.
     */
    public View findViewByItemId(long itemId) {
        int visibleIndex = getFirstVisiblePosition();

        DynamicListAdapter
                dadapter = (DynamicListAdapter)this.getAdapter();//Get the adapter
        for (int i = 0; i < this.getChildCount(); i++) {
            View view = this.getChildAt(i);
            if (dadapter.getItemId(visibleIndex+i)==itemId) {
                return view;
            }
        }
        return null;
    }



    public final void reorderDraggedItem() {
        // topY is the snapshot's current top. Example: top 200, dragOffsetY 0, downY 300 and lastY
        // 350 give 250, which triggers a swap down if the row below starts at 240.
        int deltaDragY = lastY - downY;

        int topY = originalBounds.top + dragOffsetY + deltaDragY;


        View belowView = findViewByItemId(belowItemId);
        View dragView = findViewByItemId(dragItemId);
        View aboveView = findViewByItemId(aboveItemId);



        boolean isBelow = (belowView != null) && (topY > belowView.getTop());
        boolean isAbove = (aboveView != null) && (topY < aboveView.getTop());

        if (isBelow || isAbove) {
            long switchItemId = isBelow? belowItemId : aboveItemId;
            View switchView = isBelow? belowView : aboveView;

            int originalItem = getPositionForView(dragView);


            if (switchView == null) {
                updateNeighborIds(dragItemId);
                return;
            }

            int switchItem = getPositionForView(switchView);

            // A swap is allowed only when the target is not a FileItem and both rows have the same
            // simple class name; the trial swap on the copy leaves items untouched.
            boolean can_move=false;
            List<BookmarkListItem> itemfiles = items;
            if (!(itemfiles.get(switchItem) instanceof BookmarkListItem.FileItem)) {
                BookmarkListItem srcfi = itemfiles.get(originalItem);
                BookmarkListItem dstfi = itemfiles.get(switchItem);
                String sclass=srcfi.getClass().getSimpleName();
                String dclass=dstfi.getClass().getSimpleName();
                if (sclass.equals(dclass)) {
                    List<BookmarkListItem> iport = new ArrayList<>(itemfiles);  // copy to an editable list.


                    // now do switching
                    BookmarkListItem temp = iport.get(originalItem);
                    iport.set(originalItem, iport.get(switchItem));
                    iport.set(switchItem, temp);
                    can_move=true;
                }
            }

            if (!can_move) {
                return;
            }


            List<BookmarkListItem> items = this.items;
            int realswitchItem = getPositionForView(switchView);
            // srcfi2 keeps the dragged entry for the folder test after items is changed.
            BookmarkListItem srcfi = items.get(originalItem);
            BookmarkListItem srcfi2 = items.get(originalItem);
            BookmarkListItem dstfi = items.get(realswitchItem);

            items.set(originalItem, items.get(realswitchItem));
            items.set(realswitchItem, srcfi);

            // For dragging folder
            if (srcfi2 instanceof BookmarkListItem.FolderItem && dstfi instanceof BookmarkListItem.FolderItem) {
                // When both rows are folders, their entries in sections swap too. The key
                // positions are found, the values are copied to a list and exchanged, and sections
                // is rebuilt in that order. Both paths must be keys of sections, or an index stays
                // -1.
                String sstate=((BookmarkListItem.FolderItem) srcfi2).path;
                String dstate=((BookmarkListItem.FolderItem) dstfi).path;
                int index=-1;
                int iindex=-1;
                int i=0;
                for (String key : this.sections.keySet()) {
                    if (key.equals(sstate)) {
                        index=i;
                    } else if (key.equals(dstate)) {
                        iindex=i;
                    }
                    i+=1;
                }

                List<FolderNode> newlist= new ArrayList<>();
                for (String key : this.sections.keySet()) {
                    newlist.add(this.sections.get(key));
                }

                FolderNode temp=newlist.get(index);
                newlist.set(index, newlist.get(iindex));
                newlist.set(iindex, temp);

                // clear the current one.
                this.sections.clear();
                // Reinserting by each node's own path keeps the new order only if sections
                // preserves insertion order, as a LinkedHashMap does.
                for (FolderNode fnode:newlist){
                    this.sections.put(fnode.getPath(), fnode);
                }
            }

            // The folder at currentPath must be in sections; its users and child folders are
            // rebuilt from the new order of items.
            FolderNode mFolder = this.sections.get(currentPath);

            // Collects the tag of each PersonItem row that passes the type test below, in the
            // rows' new order.
            List<BookmarkUserInfo> builder=new ArrayList<>();
            for (BookmarkListItem item: items) {
                if (!(item instanceof BookmarkListItem.FolderItem && !(item instanceof BookmarkListItem.FileItem)) && item instanceof BookmarkListItem.PersonItem) {
                    builder.add(((BookmarkListItem.PersonItem) item).tag);
                }
            }

            Map<String, FolderNode> subfolders=new LinkedHashMap<>();
            for (BookmarkListItem item: items) {
                // Each folder row's child is removed from mFolder and collected in list order,
                // then put back, so an insertion-ordered children map follows the order shown.
                if (item instanceof BookmarkListItem.FolderItem && !(item instanceof BookmarkListItem.FileItem)) {
                    String path = ((BookmarkListItem.FolderItem) item).path;
                    FolderNode folder = mFolder.getChildren().get(path);
                    mFolder.getChildren().remove(path); // remove from the current one;
                    subfolders.put(path, folder);
                }
            }

            // apply it
            for (String key: subfolders.keySet()){
                mFolder.getChildren().put(key, subfolders.get(key));
            }
            mFolder.setUsers(builder);


            ((BaseAdapter) this.getAdapter()).notifyDataSetChanged();

            // Restarts the drag delta at the swap point; the pre-draw listener adds the same delta
            // to dragOffsetY so the snapshot does not jump.
            downY = lastY;
            final int mItemTop = switchView.getTop();
            // The switched slot now holds the dragged entry and is hidden as the gap under the
            // snapshot, while the old slot is shown again.
            switchView.setVisibility(View.INVISIBLE);
            dragView.setVisibility(View.VISIBLE);
            updateNeighborIds(dragItemId);
            final long mSwitchItemId = switchItemId;
            final int delta = deltaDragY;
            final ViewTreeObserver observer = getViewTreeObserver();
            // Runs once after the new order is laid out and before drawing. The displaced row is
            // shifted back to its old top with translationY, then animated to 0 over 300 ms, so it
            // slides into the vacated slot.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    observer.removeOnPreDrawListener(this);
                    // Find switch viewItem
                    View target = findViewByItemId(mSwitchItemId);
                    dragOffsetY += delta;
                    int switchViewNewTop = target.getTop();
                    target.setTranslationY(mItemTop - switchViewNewTop);
                    // Create and start viewItem animation
                    ObjectAnimator animator = ObjectAnimator.ofFloat(target,
                            "translationY", 0f);
                    animator.setDuration(300);
                    animator.start();


                    return true;
                }
            });
        }
    }

    /**
     * Reads the ids at the positions just above and below the dragged row; if that row is not
     * visible the position stays -1, so positions -2 and 0 are read.
     */
    public final void updateNeighborIds(long mDragItemId) {

        View target = findViewByItemId(mDragItemId);
        int draggingViewPosition = -1;
        if (target != null) {
            draggingViewPosition = getPositionForView(target);
        }

        DynamicListAdapter
                dadapter = (DynamicListAdapter)this.getAdapter();//Get the adapter
        aboveItemId = dadapter.getItemId(draggingViewPosition-1);
        belowItemId = dadapter.getItemId(draggingViewPosition+1);
    }

    public final void cancelDrag() {
        View dragView = findViewByItemId(dragItemId);
        // The hidden row is restored and the snapshot dropped only for an active drag; the flags
        // below reset in every case.
        if (dragging) {
            aboveItemId = -1;
            dragItemId = -1;
            belowItemId = -1;

            dragView.setVisibility(View.VISIBLE);
            dragDrawable = null;
            invalidate();
        }

        dragging = false;
        autoScrolling = false;
        activePointerId = -1;

    }

    public final void finishDrag() {
        View dragView = findViewByItemId(dragItemId);

        // A gesture that had no drag and no deferred finish just resets state.
        if (!dragging && !pendingCancel) {
            cancelDrag();
            return;
        }

        // Flags are cleared before the scroll check, so a deferred call arrives with dragging
        // false and pendingCancel true and passes the test above.
        dragging = false;
        pendingCancel = false;
        autoScrolling = false;
        activePointerId = -1;

        // Finish once the list has stopped scrolling
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            pendingCancel = true;
            return;
        }


        // Target is the dragged row's current top at the original left; the animator moves the
        // snapshot's bounds there from where it was released.
        dragBounds.offsetTo(originalBounds.left, dragView.getTop());

        ObjectAnimator animator = ObjectAnimator.ofObject(dragDrawable,
                "bounds", boundsEvaluator, dragBounds);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // While disabled, ACTION_DOWN and ACTION_MOVE return early, so no new drag starts
                // before cleanup ends.
                setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                aboveItemId = -1;
                dragItemId = -1;
                belowItemId = -1;
                dragView.setVisibility(View.VISIBLE);
                dragDrawable = null;
                setEnabled(true);
                invalidate();
            }
        });
        animator.start();

    }

    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        private int lastScrollState;
        private int firstVisible;
        private int visibleCount;


        // Previous first visible position and visible count, -1 until the first onScroll call;
        // used to detect rows shifting under the snapshot.
        private int prevFirst = -1;
        private int prevCount = -1;


        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            this.firstVisible = firstVisibleItem;
            this.visibleCount = visibleItemCount;

            prevFirst = prevFirst == -1? firstVisible : prevFirst;
            prevCount = prevCount == -1? visibleCount : prevCount;


            // Scrolling under a still snapshot changes the first or last visible position;
            // neighbour ids are refreshed and a swap is tried against the new layout.
            if ((firstVisible != prevFirst) && dragging && (dragItemId != -1)) {
                updateNeighborIds(dragItemId);
                reorderDraggedItem();
            }

            if (((firstVisible + visibleCount) != (prevFirst + prevCount)) && dragging && (dragItemId != -1)) {
                updateNeighborIds(dragItemId);
                reorderDraggedItem();
            }



            prevFirst = firstVisible;
            prevCount = visibleItemCount;


        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            lastScrollState = scrollState;
            EditDynamicListView.this.scrollState = lastScrollState;

            // Once scrolling settles, auto-scroll continues if the drag is still at an edge, or a
            // finishDrag deferred during scrolling completes.
            if ((visibleCount > 0) && (scrollState == SCROLL_STATE_IDLE)) {
                if (dragging && autoScrolling) {
                    autoScroll();
                } else if (pendingCancel) {
                    finishDrag();
                }
            }
        }

    };

    /**
     * Scrolls while the snapshot touches the top edge with content above, or the bottom edge with
     * content below. Example: height 1000 and a snapshot at top 920 with height 100 ends at 1020,
     * so it scrolls down if pos + extent < range.
     */
    public final void autoScroll() {
        Rect dragBounds = this.dragBounds;

        int pos = computeVerticalScrollOffset();

        int offset = getHeight();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();

        boolean scrollUp = (dragBounds.top <= 0) && (pos > 0);
        boolean scrollDown = (dragBounds.top + dragBounds.height() >= offset) && ((pos + extent) < range);

        if (scrollUp) {
            smoothScrollBy(-scrollStep, 0);
            // Keeping autoScrolling true makes onScrollStateChanged call autoScroll again when the
            // scroll goes idle, repeating until the snapshot leaves the edge.
            autoScrolling = true;
        } else if (scrollDown) {
            smoothScrollBy(scrollStep, 0);
            autoScrolling = true;
        } else {
            autoScrolling = false;
        }
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // The snapshot is drawn after the children so it floats above them.
        super.dispatchDraw(canvas);
        if (dragDrawable != null) {
            dragDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // While disabled, during finishDrag's animation, the press is consumed without
                // starting a drag.
                if (!this.isEnabled()){ return true;}

                int dragViewId = this.dragViewId;
                View target;
                boolean allowDragging;

                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                int position = pointToPosition(x, y);
                int headerCount = getHeaderViewsCount();
                int footerCount = getFooterViewsCount();
                int count = getCount();


                // Headers, footers and touches outside any row never start a drag.
                if ((position == INVALID_POSITION) || (position < headerCount) || (position >= count - footerCount)) {
                    allowDragging = false;
                } else {
                    target = getChildAt(position - getFirstVisiblePosition());

                    int rawX = (int) motionEvent.getRawX();
                    int rawY = (int) motionEvent.getRawY();

                    // The touch must lie strictly inside the handle's rectangle, compared in raw
                    // screen coordinates.
                    View dragBox = dragViewId != 0 ? target.findViewById(dragViewId) : target;
                    if (dragBox != null) {
                        int[] location = new int[2];
                        dragBox.getLocationOnScreen(location);

                        allowDragging = ((rawX > location[0]) && (rawY > location[1]) &&
                                (rawX < location[0] + dragBox.getWidth()) &&
                                (rawY < location[1] + dragBox.getHeight()));
                    } else {
                        allowDragging = false;
                    }
                }

                if (allowDragging) {
                    downX = (int) motionEvent.getX();
                    downY = (int) motionEvent.getY();


                    activePointerId = motionEvent.getPointerId(0);
                    dragOffsetY = 0;

                    int mCurrentPosition = pointToPosition(downX, downY);
                    View mItemView = getChildAt(mCurrentPosition - getFirstVisiblePosition());

                    dragItemId = getAdapter().getItemId(mCurrentPosition);

                    int h = mItemView.getWidth();
                    int w = mItemView.getHeight();
                    int top = mItemView.getTop();
                    int left = mItemView.getLeft();

                    // The row is drawn into a bitmap and a 10-pixel black border is stroked over
                    // it; this is the image painted while dragging.
                    Bitmap b = Bitmap.createBitmap(mItemView.getWidth(), mItemView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    mItemView.draw(c);

                    // Draw a border around the snapshot of the dragged row
                    Canvas cCanvas = new Canvas(b);
                    Rect rBorder = new Rect(0, 0, b.getWidth(), b.getHeight());

                    Paint bgPaint = new Paint();
                    bgPaint.setStyle(Paint.Style.STROKE);
                    bgPaint.setStrokeWidth(10);
                    bgPaint.setColor(Color.BLACK);
                    cCanvas.drawBitmap(b, 0, 0, null);
                    cCanvas.drawRect(rBorder, bgPaint);


                    BitmapDrawable drawable = new BitmapDrawable(getResources(), b);

                    originalBounds = new Rect(left, top, left + h, top + w);
                    dragBounds = new Rect(originalBounds);

                    drawable.setBounds(dragBounds);
                    dragDrawable = drawable;

                    // The real row is hidden so only the snapshot shows in its place.
                    mItemView.setVisibility(View.INVISIBLE);
                    dragging = true;

                    updateNeighborIds(dragItemId);
                }
            } break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Index of the lifted pointer from the action bits; the drag ends only if that
                // pointer started it.
                int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                int pointerId = motionEvent.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    finishDrag();
                }
            } break;
            case MotionEvent.ACTION_MOVE: {
                if (!this.isEnabled()){ return true;}
                if (activePointerId != -1) {
                    int pointerIndex = motionEvent.findPointerIndex(activePointerId);
                    int y = (int) motionEvent.getY(pointerIndex);
                    lastY = y;
                    int deltaY = y - downY;

                    if (dragging) {

                        // The left stays at originalBounds.left, so the snapshot moves only
                        // vertically.
                        dragBounds.offsetTo(originalBounds.left, originalBounds.top + deltaY + dragOffsetY);
                        dragDrawable.setBounds(dragBounds);
                        invalidate();

                        reorderDraggedItem();
                        autoScrolling = false;
                        autoScroll();

                        // Returns without calling super, so the list does not scroll on its own
                        // during a drag.
                        return false;
                    }
                }
            } break;
            case MotionEvent.ACTION_UP: {
                finishDrag();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                cancelDrag();
                break;
            }
        }

        return super.onTouchEvent(motionEvent);
    }

}
