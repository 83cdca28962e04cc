package unnamed

/**
 * A received note as the server lists it, before its sender is looked up; readTime is -1 while
 * unread.
 */
class NoteInboxWrapper(
    val teamIndex: Long,
    val noteIndex: Long,
    val title: String,
    val created: Long,
    val fileCount: Int,
    val userId: Long,
    val readTime: Long
)

/** A received note as listed, under the name the entry mapper gives it. */
typealias NoteSummary = NoteInboxWrapper
