package unnamed

import io.reactivex.functions.Function

/** The quoted note's header from its users with their departments, lines broken by lineBreak. */
class NoteTextWithSeparatorMapper(
    private val repository: NoteListFormatter,
    private val lineBreak: String,
    private val note: NoteDetail
) : Function<Pair<NoteUser2, List<NoteUser2>>, String> {

    override fun apply(users: Pair<NoteUser2, List<NoteUser2>>): String =
        repository.formatQuoteHeader(users.first, users.second, note, lineBreak)
}
