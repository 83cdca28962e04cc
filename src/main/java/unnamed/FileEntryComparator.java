package unnamed;

import java.util.Comparator;

/**
 * Orders explorer rows: the parent row first, then folders, then files. Within each group rows
 * are ordered by sortField, "name" (ignoring case) or anything else for the modified time, and
 * sortOrder 1 reverses that order.
 */
public class FileEntryComparator implements Comparator<FileEntry> {
    public String sortField;
    public int sortOrder;

    public FileEntryComparator(String sortField, int sortOrder) {
        setSort(sortField, sortOrder);
    }

    public void setSort(String sortField, int sortOrder) {
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(FileEntry a, FileEntry b) {
        int byType = a.type().ordinal() - b.type().ordinal();
        if (byType != 0) {
            return byType;
        }
        int result;
        if ("name".equalsIgnoreCase(sortField)) {
            result = a.name().compareToIgnoreCase(b.name());
        } else {
            result = Long.compare(modified(a), modified(b));
        }
        return sortOrder == 1 ? -result : result;
    }

    private static long modified(FileEntry entry) {
        return entry instanceof LocalFileEntry ? ((LocalFileEntry) entry).modified : 0L;
    }
}
