package unnamed;

import android.view.View;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.ui.chat.ChatActivity;

/**
 * Click listener for file messages, where kind picks the callback. holder is always cast to
 * FileSelfViewHolder. item is a FileMessageItem for kinds 0 to 6 and a FileInfo for kind 7.
 */
public final class FileActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object holder;

    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kinds 0 and 1 act identically, both calling onFileClick with the item's index and
            // file.
            case 0: {
                // The listener is later cast to ChatActivity.MessageEventListener. Any other
                // MessageClickListener throws a ClassCastException.
                MessageClickListener listener = ((FileSelfViewHolder) this.holder).clickListener;
                FileMessageItem fileItem = (FileMessageItem) this.item;
                ((ChatActivity.MessageEventListener) listener).onFileClick(fileItem.index, fileItem.file);
                return;
            }
            case 1: {
                MessageClickListener listener = ((FileSelfViewHolder) this.holder).clickListener;
                FileMessageItem fileItem = (FileMessageItem) this.item;
                ((ChatActivity.MessageEventListener) listener).onFileClick(fileItem.index, fileItem.file);
                return;
            }
            // Kinds 2 to 5 act identically, all calling onFileActionClick.
            case 2: {
                MessageClickListener listener = ((FileSelfViewHolder) this.holder).clickListener;
                FileMessageItem fileItem = (FileMessageItem) this.item;
                ((ChatActivity.MessageEventListener) listener).onFileActionClick(fileItem.index, fileItem.file);
                return;
            }
            case 3: {
                MessageClickListener listener = ((FileSelfViewHolder) this.holder).clickListener;
                FileMessageItem fileItem = (FileMessageItem) this.item;
                ((ChatActivity.MessageEventListener) listener).onFileActionClick(fileItem.index, fileItem.file);
                return;
            }
            case 4: {
                MessageClickListener listener = ((FileSelfViewHolder) this.holder).clickListener;
                FileMessageItem fileItem = (FileMessageItem) this.item;
                ((ChatActivity.MessageEventListener) listener).onFileActionClick(fileItem.index, fileItem.file);
                return;
            }
            case 5: {
                MessageClickListener listener = ((FileSelfViewHolder) this.holder).clickListener;
                FileMessageItem fileItem = (FileMessageItem) this.item;
                ((ChatActivity.MessageEventListener) listener).onFileActionClick(fileItem.index, fileItem.file);
                return;
            }
            // Kind 6 calls onFileMenuClick.
            case 6: {
                MessageClickListener listener = ((FileSelfViewHolder) this.holder).clickListener;
                FileMessageItem fileItem = (FileMessageItem) this.item;
                ((ChatActivity.MessageEventListener) listener).onFileMenuClick(fileItem.index, fileItem.file);
                return;
            }
            // Kind 7 passes the FileInfo itself, with no index.
            case 7:
                ((ChatActivity.MessageEventListener) ((FileSelfViewHolder) this.holder).clickListener).onFileInfoClick((FileInfo) this.item);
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
