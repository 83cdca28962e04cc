package unnamed

import io.reactivex.functions.Function
import kotlin.Pair

/** The quoted note's header from its sender's and receivers' texts, lines broken by lineBreak. */
class NoteTextWithSeparatorMapper(
    private val repository: NoteListFormatter,
    private val lineBreak: String,
    private val note: NoteDetail
) : Function<Pair<String, String>, String> {

    override fun apply(users: Pair<String, String>): String =
        repository.formatQuoteHeader(users.first, users.second, note, lineBreak)
}
