package unnamed

import java.util.concurrent.Callable

/** The quoted note's header from the users the note holds (no department lookups). */
class NoteTextCallable(
    private val repository: NoteListFormatter,
    private val note: NoteDetail,
    private val lineBreak: String
) : Callable<String> {

    override fun call(): String {
        val users = listOf(note.sentUser).plus(note.receivedUsers.take(NoteListFormatter.QUOTED_RECEIVERS).map { it.userInfo })
        val (sender, receivers) = NoteUsersMapper(repository, note).apply(users.map { NoteUserWithDepartments(it, emptyList()) })
        return repository.formatQuoteHeader(sender, receivers, note, lineBreak)
    }
}
