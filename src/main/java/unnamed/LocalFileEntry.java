package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * A file, a folder or the parent row of a device folder listing. modified is in milliseconds,
 * 0 for the parent row; size is in bytes, 0 for folders.
 */
public class LocalFileEntry implements FileEntry {

    /** Builds the icon request of an entry when its row binds. */
    public interface IconLoader {
        RequestBuilder<Drawable> load(RequestManager glide);
    }

    public final Type type;
    public final String name;
    public final IconLoader iconLoader;
    public final long modified;
    public final long size;

    public LocalFileEntry(Type type, String name, IconLoader iconLoader, long modified, long size) {
        this.type = type;
        this.name = name;
        this.iconLoader = iconLoader;
        this.modified = modified;
        this.size = size;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public Type type() {
        return type;
    }

    @Override
    public RequestBuilder<Drawable> loadIcon(RequestManager glide) {
        return iconLoader.load(glide);
    }

    @Override
    public String formatCreated(Resources resources) {
        return modified <= 0 ? "" : DateFormatter.formatDate(resources, modified);
    }
}
