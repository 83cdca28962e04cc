/*
 * Builds Glide requests for the explorer's row icons. The parent row, folders and typed files get
 * fixed drawables, and image and video thumbnails are decoded from the file at a path. Each method
 * only builds the request; nothing loads until the caller gives it a target.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.peltavex.teamup.rnc.R;

import java.io.File;

/**
 * Icons and thumbnails of the local file explorer's rows.
 */
public class FileIconProvider {
    public final Context context;

    public FileIconProvider(Context context) {
        this.context = context;
    }

    public static RequestBuilder<Drawable> loadParentIcon(RequestManager glide) {
        return glide.load(R.drawable.ic_ico_folder_open);
    }

    public static RequestBuilder<Drawable> loadFolderIcon(RequestManager glide) {
        return glide.load(R.drawable.icon_file_folder);
    }

    public static RequestBuilder<Drawable> loadImageThumbnail(String path, RequestManager glide) {
        // centerCrop scales the image to fill the view and trims what overflows, whatever the
        // picture's proportions.
        return glide.load(new File(path)).centerCrop();
    }

    public static RequestBuilder<Drawable> loadTypeIcon(int iconRes, RequestManager glide) {
        return glide.load(iconRes);
    }

    /** A frame of the video, as Glide decodes it from the file. */
    public RequestBuilder<Drawable> loadVideoThumbnail(String path, RequestManager glide) {
        return glide.load(new File(path)).centerCrop();
    }
}
