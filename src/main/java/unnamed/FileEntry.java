package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * One row of the local file explorer: the parent-folder row, a folder or a file.
 */
public interface FileEntry {

    /** The explorer's click handling switches on the ordinal: 0 parent, 1 folder, 2 file. */
    enum Type {
        PARENT,
        FOLDER,
        FILE
    }

    String name();

    Type type();

    /** The request that shows the entry's icon or thumbnail. */
    RequestBuilder<Drawable> loadIcon(RequestManager glide);

    /** The last-modified time for display, or "" when the entry has none. */
    String formatCreated(Resources resources);
}
