/*
 * Scrolls the chat list so the message at a given adapter position sits at the bottom of the list,
 * just inside the activity's top and bottom margins. It runs on every global layout of the message
 * list until that row has been laid out, or until a retry count kept in the activity's
 * lastScrollOffset runs out. It turns off the activity's autoScrollEnabled, and it calls the
 * callback only after the row was actually found.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.peltavex.teamup.ui.chat.ChatActivity;

public class ChatScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final ChatActivity activity;
   public final int position;
   public final ChatActivity.ActionCallback callback;

   public ChatScrollListener(ChatActivity activity, int position, ChatActivity.ActionCallback callback) {
      this.activity = activity;
      this.position = position;
      this.callback = callback;
   }

   @Override
   public void onGlobalLayout() {
      activity.autoScrollEnabled = false;
      View view = activity.messageLayoutManager.findViewByPosition(position);
      int height = view == null? 0 : view.getHeight();
      int messageListHeight = activity.messageList.getHeight();
      int diff = height - messageListHeight;
      int margin = activity.topMargin + activity.bottomMargin;
      // Example: a row 300 high in a list 1000 high with margins 20 and 30 gives diff -700 and
      // offset 650, so the row's top sits 650 from the top and its bottom 50 above the list's
      // bottom.
      int offset = -(diff + margin);
      activity.messageLayoutManager.scrollToPositionWithOffset(position, offset);
      // The counter is post-incremented and compared by its old value, so without a found row the
      // listener is removed on the seventh layout, when the old value is 6, and the counter is
      // reset for the next use.
      if (height > 0 || activity.lastScrollOffset++ > 5) {
         activity.messageList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         activity.lastScrollOffset = 0;
      }
      // A height of 0 means the row was not laid out, so the callback waits for a pass that found
      // it.
      if (height > 0 && callback != null) {
         callback.onAction();
      }
   }
}
