package unnamed

import java.util.Collections
import io.reactivex.functions.Consumer

object ListSorter : Consumer<ArrayList<FileLogEntry>?> {
    override fun accept(sortedLogItems: ArrayList<FileLogEntry>?) {
        // Sorts the list in place; a null list throws NullPointerException.
        Collections.sort(sortedLogItems, FileNameComparator())
    }
}
