package unnamed;

import com.peltavex.teamup.data.model.FileInfo;

/**
 * Readies a file read back from stored JSON for display.
 */
public final class FileInfoHelper {
    private FileInfoHelper() {
    }

    /** A thumbnail stored with only its full url gets its host and child path from it. */
    public static void prepare(FileInfo file) {
        if (file.thumbnail != null && file.thumbnail.url != null && file.thumbnail.host == null) {
            file.thumbnail.applyUrl(file.thumbnail.url);
        }
    }
}
