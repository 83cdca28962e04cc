package unnamed

import java.util.Collections
import io.reactivex.functions.Consumer
import com.peltavex.teamup.data.model.FeedGroupInfo

/** The feed groups a team's list sorts by name (FileNameComparator). */
private typealias FileLogEntry = FeedGroupInfo

object ListSorter : Consumer<ArrayList<FileLogEntry>?> {
    override fun accept(sortedLogItems: ArrayList<FileLogEntry>?) {
        // Sorts the list in place; a null list throws NullPointerException.
        Collections.sort(sortedLogItems, FileNameComparator())
    }
}
