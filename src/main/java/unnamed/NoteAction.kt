/*
 * Sealed hierarchy of note events, so a when over NoteAction can cover every case. Each case is a
 * data class, which gives it value equality.
 */
package unnamed

sealed class NoteAction {
    data class NoteRead(val noteIndex: Long, val teamIndex: Long) : NoteAction()

    /**
     * This is the only case that carries no team index.
     */
    data class NoteReadSelf(val noteIndex: Long) : NoteAction()

    data class NoteNew(val noteIndex: Long, val teamIndex: Long) : NoteAction()

    data class NoteDelete(val noteIndex: Long, val teamIndex: Long) : NoteAction()

    /**
     * Names a whole category to delete, by type, for one team index.
     */
    data class NoteDeleteAll(val deleteAllType: NoteDeleteAllType, val teamIndex: Long) : NoteAction()

    enum class NoteDeleteAllType {
        UNKNOWN, INBOX, SENT, UNREAD, RESERVED, READ;

        /**
         * The empty companion allows extensions to be declared on NoteDeleteAllType itself.
         */
        companion object
    }
}
