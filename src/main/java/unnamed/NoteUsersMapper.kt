package unnamed

import io.reactivex.functions.Function

/**
 * Puts the users looked up for a note back in the note's order (they may arrive in any order):
 * the sender, then the receivers.
 */
class NoteUsersMapper(
    private val repository: NoteListFormatter,
    private val note: NoteDetail
) : Function<List<NoteUser2>, Pair<NoteUser2, List<NoteUser2>>> {

    override fun apply(users: List<NoteUser2>): Pair<NoteUser2, List<NoteUser2>> {
        val byIndex = users.associateBy { it.userInfo.userIndex }
        val sender = byIndex[note.sentUser.userIndex] ?: NoteUser2(note.sentUser, emptyList())
        val receivers = note.receivedUsers.take(NoteListFormatter.QUOTED_RECEIVERS)
            .map { byIndex[it.userIndex] ?: NoteUser2(it.userInfo, emptyList()) }
        return Pair(sender, receivers)
    }
}
