/*
 * Rx mapping step that removes the current user from a note's received and cc user lists. It then
 * pairs the trimmed note with its restore content.
 */
package unnamed

import io.reactivex.functions.Function

object PendingFilter : Function<Any, Any> {
    /**
     * Input must be Pair(Pair(NoteDetail, NoteRestoreContentData), Long?); any other
     * shape throws ClassCastException.
     */
    override fun apply(t: Any): Any =
        (t as Pair<*, *>).let { data ->
            val pair =
                data.first as Pair<*, *>
            // A null current user index keeps every user in both lists.
            val currentUserIndex =
                data.second as Long?
            val noteDetail =
                pair.first as NoteDetail
            val historyFormat =
                pair.second as NoteRestoreContentData
            val filteredReceivedUsers =
                noteDetail.receivedUsers.filter {
                    // With currentUserIndex 7, a received user whose userIndex is 7 is dropped and
                    // one whose userIndex is 9 is kept.
                    currentUserIndex == null || it.user.userIndex != currentUserIndex
                }
            val filteredShowUsers =
                noteDetail.ccUsers.filter {
                    currentUserIndex == null || it.user.userIndex != currentUserIndex
                }
            // copy leaves every other NoteDetail field as it was and replaces only the two user
            // lists.
            val updatedNoteDetail =
                noteDetail.copy(
                    receivedUsers = filteredReceivedUsers,
                    ccUsers = filteredShowUsers
                )
            // historyFormat is passed on unchanged, keeping the same pair shape as the input's
            // inner pair.
            Pair(updatedNoteDetail, historyFormat)
        }
}
