package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Leaves hidden files and folders out of a device folder listing.
 */
public enum FileEntryFilter implements FileFilter {
    INSTANCE;

    @Override
    public boolean accept(File file) {
        return !file.isHidden();
    }
}
