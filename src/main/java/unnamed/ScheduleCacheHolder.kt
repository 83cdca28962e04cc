/*
 * Holds in-memory caches: an LruCache of up to 10 PostDraft entries keyed by Long, and two
 * BoundedSortedList instances created with 300 for note and user entries. Both lists are ordered
 * by descending sortKey and wrapped for synchronized access.
 */
package unnamed

import android.util.LruCache
import com.peltavex.teamup.api.retrofit.response.note.NoteEntry
import java.util.Collections

class ScheduleCacheHolder {
    val entryCache = LruCache<Long, PostDraft>(10)
    /**
     * synchronizedList locks each single call only, so iterating still needs a synchronized block
     * on the list.
     */
    val noteData = Collections.synchronizedList(BoundedSortedList(300, DescendingNoteComparator))
    val userData = Collections.synchronizedList(BoundedSortedList(300, DescendingUserComparator))

    private object DescendingNoteComparator : Comparator<NoteEntry> {
        override fun compare(o1: NoteEntry, o2: NoteEntry): Int {
            // The arguments are swapped, so the entry with the larger sortKey sorts first.
            return o2.sortKey().compareTo(o1.sortKey())
        }
    }

    private object DescendingUserComparator : Comparator<UserEntry> {
        override fun compare(o1: UserEntry, o2: UserEntry): Int {
            return o2.sortKey().compareTo(o1.sortKey())
        }
    }
}
