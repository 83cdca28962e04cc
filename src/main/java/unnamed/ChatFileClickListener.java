/*
 * Click listener for file chat messages, where the kind set at construction picks which
 * ChatActivity.MessageEventListener callback runs. The owner is always cast to FileChatViewHolder,
 * and that holder's click listener to MessageEventListener. The payload is a FileViewModel for
 * kinds 0 to 4 and a FileInfo for kind 5.
 */
package unnamed;

import android.view.View;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.ui.chat.ChatActivity;

public final class ChatFileClickListener implements View.OnClickListener {
    /**
     * Kind 0 sends a profile click with the message's user index. Kind 1 opens the file's more
     * menu, kinds 2 and 3 open media, and kind 4 opens the file, each with the message index and
     * file. Kind 5 reports an unavailable file. A payload of the wrong type for its kind throws
     * ClassCastException on click.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FileChatViewHolder holder = (FileChatViewHolder) this.owner;
                FileViewModel message = (FileViewModel) this.payload;
                ((ChatActivity.MessageEventListener) holder.getOnClickListener()).onProfileClick(message.getUserIndex());
                return;
            case 1:
                FileChatViewHolder holder2 = (FileChatViewHolder) this.owner;
                FileViewModel message2 = (FileViewModel) this.payload;
                ((ChatActivity.MessageEventListener) holder2.getOnClickListener()).onFileMoreClick(message2.getIndex(), message2.getFile());
                return;
            // Kinds 2 and 3 (image and video) make the same onMediaOpen call.
            case 2:
                FileChatViewHolder holder3 = (FileChatViewHolder) this.owner;
                FileViewModel message3 = (FileViewModel) this.payload;
                ((ChatActivity.MessageEventListener) holder3.getOnClickListener()).onMediaOpen(message3.getIndex(), message3.getFile());
                return;
            case 3:
                FileChatViewHolder holder4 = (FileChatViewHolder) this.owner;
                FileViewModel message4 = (FileViewModel) this.payload;
                ((ChatActivity.MessageEventListener) holder4.getOnClickListener()).onMediaOpen(message4.getIndex(), message4.getFile());
                return;
            case 4:
                FileChatViewHolder holder5 = (FileChatViewHolder) this.owner;
                FileViewModel message5 = (FileViewModel) this.payload;
                ((ChatActivity.MessageEventListener) holder5.getOnClickListener()).onFileOpen(message5.getIndex(), message5.getFile());
                return;
            case 5:
                FileChatViewHolder holder6 = (FileChatViewHolder) this.owner;
                FileInfo fileInfo = (FileInfo) this.payload;
                ((ChatActivity.MessageEventListener) holder6.getOnClickListener()).onUnavailableFileClick(fileInfo);
                return;
            default:
                // An unknown kind ends up here; throwing null raises NullPointerException.
                throw null;
        }
    }

    /**
     * Nothing is checked at construction. A bad kind, owner or payload fails only when the view is
     * clicked.
     */
    public ChatFileClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
