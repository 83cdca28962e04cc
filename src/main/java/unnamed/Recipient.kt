package unnamed

/**
 * A receiver (to or cc) of a note's detail: when it read and confirmed the note, each -1 when not.
 */
class Recipient(val userId: Long, val readTime: Long, val confirmTime: Long)
