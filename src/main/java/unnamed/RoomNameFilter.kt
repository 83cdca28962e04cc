/*
 * A predicate that accepts a candidate when the target member's lookup key is present in
 * ListItemLoadStateAdapter.entriesByKey.
 */
package unnamed

class RoomNameFilter(private val target: MemberEntry) : (Candidate) -> Boolean {
    override fun invoke(room: Candidate): Boolean {
        return ListItemLoadStateAdapter.entriesByKey.containsKey(lookupKey(target))
    }
}
