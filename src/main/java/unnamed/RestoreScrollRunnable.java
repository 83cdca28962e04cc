package unnamed;

import com.peltavex.teamup.ui.chat.preview.ChatSearchPreviewActivity;

import java.util.List;

/**
 * After older messages were put in front, redraws the list and puts the row that was first on
 * screen back at its pixel offset; listPosition counts from the end of the list. Further top
 * loads are allowed again only when something was loaded.
 */
public class RestoreScrollRunnable implements Runnable {
    public final ChatSearchPreviewActivity activity;
    public final int listPosition;
    public final int topOffset;
    public final List loaded;

    public RestoreScrollRunnable(ChatSearchPreviewActivity activity, int listPosition, int topOffset, List loaded) {
        this.activity = activity;
        this.listPosition = listPosition;
        this.topOffset = topOffset;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        activity.messageAdapter.notifyDataSetChanged();
        activity.listView.setSelectionFromTop(activity.messageAdapter.getCount() - listPosition, topOffset);
        if (!loaded.isEmpty()) {
            activity.isLoadingTop = false;
        }
    }
}
