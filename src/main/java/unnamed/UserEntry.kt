package unnamed

/** A user kept in the note memory cache's user list, ordered by sortKey (largest first). */
interface UserEntry {
    fun sortKey(): Long
}
