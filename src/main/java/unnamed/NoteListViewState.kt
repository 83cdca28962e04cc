package unnamed

/**
 * Vars allow in-place mutation; the default is the inbox with nothing received.
 */
data class NoteListViewState(
        var currentBox: BoxModel = BoxModel.INBOX,
        var receivedCount: Int = 0)
