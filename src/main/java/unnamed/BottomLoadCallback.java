package unnamed;

import com.peltavex.teamup.ui.chat.preview.ChatSearchPreviewActivity;

/** Runs once the files below the last message are in place: the preview then loads the newer messages. */
public class BottomLoadCallback implements LoadMoreCallback<Integer> {
    public final ChatSearchPreviewActivity activity;

    public BottomLoadCallback(ChatSearchPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Integer position) {
        activity.loadNewerMessages(position);
    }
}
