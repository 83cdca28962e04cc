package unnamed

abstract class RecordLookup {
    /**
     * Implementations must return a non-null SendingChat for every id.
     */
    abstract fun findById(n: Long): SendingChat
}
