/*
 * Scrolls the chat list so the item at a given position sits centred, retrying on later layout
 * passes until that item's view is laid out or the attempts run out. The activity's
 * lastScrollOffset serves as the shared attempt counter, and auto scroll is turned off while this
 * runs.
 */
package com.peltavex.teamup.ui.chat;

import android.view.View;
import android.view.ViewTreeObserver;

public class ScrollToPositionListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ChatActivity chatActivity;
    public final int position;
    public final ChatActivity.ActionCallback callback;

    public ScrollToPositionListener(ChatActivity chatActivity, int position, ChatActivity.ActionCallback callback) {
        this.chatActivity = chatActivity;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        final ChatActivity chatActivity = this.chatActivity;
        // Set not auto scroll
        chatActivity.autoScrollEnabled = false;

        // center the item at the position in the list
        int offset;
        View messageView = chatActivity.messageLayoutManager.findViewByPosition(position);
        if (messageView == null) {
            offset = 0;
        } else {
            // An item view that exists but has zero height also gives offset 0, which counts as
            // not yet laid out.
            offset = messageView.getHeight() / 2;
        }

        // For a 1000 px list and a 200 px item, the offset is 500 - 100 = 400, which puts the
        // item's top at 400 and its middle at 500. Before the item is laid out, its top is placed
        // at 500.
        chatActivity.messageLayoutManager.scrollToPositionWithOffset(position, chatActivity.messageList.getHeight() / 2 - offset);

        // stop once the item is laid out, or after a few attempts
        if (offset > 0 || chatActivity.lastScrollOffset++ > 5) {
            // Because the counter is post-incremented, a run that never finds the item stops on
            // the seventh pass counted from zero. Resetting the counter lets the next scroll start
            // fresh.
            chatActivity.messageList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            chatActivity.lastScrollOffset = 0;
        }

        // The callback runs only when the item was actually centred, not when the attempts ran
        // out.
        if (offset > 0 && this.callback != null) {
            this.callback.onAction();
        }
    }
}
