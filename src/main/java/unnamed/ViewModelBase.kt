package unnamed

/**
 * An item of a note list: a received, sent or searched note. Lists tell items apart by the note
 * (uniqueId), and a tap on the profile opens the sender's profile in the note's team.
 */
abstract class ViewModelBase(
    open val teamIndex: Long,
    open val noteIndex: Long,
    open val title: String,
    open val created: Long,
    open val fileCount: Int
) {
    abstract val senderId: Long

    val uniqueId: Long
        get() = noteIndex
}
