package unnamed;

import com.peltavex.teamup.ui.chat.preview.ChatSearchPreviewActivity;

/**
 * Runs once the files above the first message are in place: the preview then loads the older
 * messages and keeps the rows on screen where they were.
 */
public class TopLoadCallback implements LoadMoreCallback<Integer> {
    public final ChatSearchPreviewActivity activity;

    public TopLoadCallback(ChatSearchPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Integer position) {
        activity.reloadKeepingPosition(position);
    }
}
