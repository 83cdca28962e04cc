package unnamed

import java.util.Collections

object ListSorter : Consumer<ArrayList<FileLogEntry>?> {
    override fun accept(sortedLogItems: ArrayList<FileLogEntry>?) {
        // Sorts the list in place; a null list throws NullPointerException.
        Collections.sort(sortedLogItems, FileNameComparator())
    }
}
