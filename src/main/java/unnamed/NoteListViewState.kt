/*
 * Mutable note list state: the selected folder, defaulting to the inbox, and a received count.
 */
package unnamed

data class NoteListViewState(
        var currentBox: MessageFolder = MessageFolder.INBOX,
        var receivedCount: Int = 0)
