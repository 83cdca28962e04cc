package unnamed;

import android.os.Parcelable;

/**
 * A file from the device picked to go with a post or a reply: a photo (ImageInfo) or a video
 * (UploadVideoInfo). It is uploaded from its path with its mime type.
 */
public interface Attachment extends Parcelable {

    String name();

    long size();

    String getPath();

    String getMimeType();

    default String getFilePath() {
        return getPath();
    }

    default String getThumbnailPath() {
        return getPath();
    }
}
