package unnamed

import java.util.concurrent.Callable

/** The quoted note's header from the users the note holds (no department lookups). */
class NoteTextCallable(
    private val repository: NoteListFormatter,
    private val note: NoteDetail,
    private val lineBreak: String
) : Callable<String> {

    override fun call(): String = repository.formatQuoteHeader(
        NoteUser2(note.sentUser, emptyList()),
        note.receivedUsers.take(NoteListFormatter.QUOTED_RECEIVERS).map { NoteUser2(it.userInfo, emptyList()) },
        note,
        lineBreak
    )
}
