package unnamed

/**
 * A note of the inbox, with the sender's name and when the user read it (0 while unread).
 */
abstract class NoteListItem(
    teamIndex: Long,
    noteIndex: Long,
    title: String,
    created: Long,
    fileCount: Int,
    val userName: String,
    open val myReadTime: Long
) : ViewModelBase(teamIndex, noteIndex, title, created, fileCount)
