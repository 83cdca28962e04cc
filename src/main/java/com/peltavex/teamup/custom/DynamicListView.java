package com.peltavex.teamup.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.peltavex.teamup.data.model.FeedGroupInfo;

import java.util.List;

/**
 * ListView whose rows are reordered by dragging: a row picked up by its drag handle (the view with
 * dragHandleId inside the row, or anywhere on the row when no handle is set) moves through items
 * to the row under the finger, and the adapter redraws the new order.
 */
public class DynamicListView extends ListView {
    /** The list the adapter shows; reordered in place while dragging. */
    public List<FeedGroupInfo> items;
    /** Id of the drag handle inside each row; -1 lets the whole row start a drag. */
    public int dragHandleId = -1;
    /** Position of the row being dragged, or INVALID_POSITION. */
    public int dragPosition = INVALID_POSITION;

    public DynamicListView(Context context) {
        super(context);
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (startDrag(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition != INVALID_POSITION) {
                    moveTo(pointToPosition((int) event.getX(), (int) event.getY()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragPosition != INVALID_POSITION) {
                    dragPosition = INVALID_POSITION;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /** Picks up the row under the event when the event lies on its drag handle. */
    public boolean startDrag(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int position = pointToPosition(x, y);
        if (items == null || position == INVALID_POSITION || position >= items.size()) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = dragHandleId == -1 || row == null ? row : row.findViewById(dragHandleId);
        if (handle == null) {
            return false;
        }
        Rect bounds = new Rect();
        handle.getDrawingRect(bounds);
        offsetDescendantRectToMyCoords(handle, bounds);
        if (!bounds.contains(x, y)) {
            return false;
        }
        dragPosition = position;
        return true;
    }

    /** Moves the dragged item to the given position, e.g. [a, b, c] dragging a onto c gives [b, c, a]. */
    public void moveTo(int position) {
        if (position == INVALID_POSITION || position == dragPosition || position >= items.size()) {
            return;
        }
        items.add(position, items.remove(dragPosition));
        dragPosition = position;
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }
}
