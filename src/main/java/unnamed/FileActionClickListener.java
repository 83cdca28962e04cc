package unnamed;

import android.view.View;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.ui.chat.ChatActivity;

/**
 * Click listener for file messages, where kind picks the callback. holder is always cast to
 * FileSelfViewHolder. item is a FileSelfViewModel for kinds 0 to 6 and a FileInfo for kind 7.
 */
public final class FileActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object holder;

    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kinds 0 and 1 (the more button) act identically, both calling onFileMoreClick with the
            // item's index and file.
            case 0: {
                // The listener is later cast to ChatActivity.MessageEventListener. Any other
                // ChatAdapterClickListener throws a ClassCastException.
                ChatAdapterClickListener listener = ((FileSelfViewHolder) this.holder).getClickListener();
                FileSelfViewModel fileItem = (FileSelfViewModel) this.item;
                ((ChatActivity.MessageEventListener) listener).onFileMoreClick(fileItem.getIndex(), fileItem.getFile());
                return;
            }
            case 1: {
                ChatAdapterClickListener listener = ((FileSelfViewHolder) this.holder).getClickListener();
                FileSelfViewModel fileItem = (FileSelfViewModel) this.item;
                ((ChatActivity.MessageEventListener) listener).onFileMoreClick(fileItem.getIndex(), fileItem.getFile());
                return;
            }
            // Kinds 2 to 5 (image and video) act identically, all calling onMediaOpen.
            case 2: {
                ChatAdapterClickListener listener = ((FileSelfViewHolder) this.holder).getClickListener();
                FileSelfViewModel fileItem = (FileSelfViewModel) this.item;
                ((ChatActivity.MessageEventListener) listener).onMediaOpen(fileItem.getIndex(), fileItem.getFile());
                return;
            }
            case 3: {
                ChatAdapterClickListener listener = ((FileSelfViewHolder) this.holder).getClickListener();
                FileSelfViewModel fileItem = (FileSelfViewModel) this.item;
                ((ChatActivity.MessageEventListener) listener).onMediaOpen(fileItem.getIndex(), fileItem.getFile());
                return;
            }
            case 4: {
                ChatAdapterClickListener listener = ((FileSelfViewHolder) this.holder).getClickListener();
                FileSelfViewModel fileItem = (FileSelfViewModel) this.item;
                ((ChatActivity.MessageEventListener) listener).onMediaOpen(fileItem.getIndex(), fileItem.getFile());
                return;
            }
            case 5: {
                ChatAdapterClickListener listener = ((FileSelfViewHolder) this.holder).getClickListener();
                FileSelfViewModel fileItem = (FileSelfViewModel) this.item;
                ((ChatActivity.MessageEventListener) listener).onMediaOpen(fileItem.getIndex(), fileItem.getFile());
                return;
            }
            // Kind 6 (a plain file) calls onFileOpen.
            case 6: {
                ChatAdapterClickListener listener = ((FileSelfViewHolder) this.holder).getClickListener();
                FileSelfViewModel fileItem = (FileSelfViewModel) this.item;
                ((ChatActivity.MessageEventListener) listener).onFileOpen(fileItem.getIndex(), fileItem.getFile());
                return;
            }
            // Kind 7 passes the FileInfo itself, with no index.
            case 7:
                ((ChatActivity.MessageEventListener) ((FileSelfViewHolder) this.holder).getClickListener()).onUnavailableFileClick((FileInfo) this.item);
                return;
            default:
                // An unknown kind throws a NullPointerException when clicked.
                throw null;
        }
    }

    public FileActionClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.holder = obj;
        this.item = obj2;
    }
}
