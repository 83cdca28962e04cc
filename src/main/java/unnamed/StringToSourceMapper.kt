/*
 * Rx mapping step that pairs each emitted string with the fixed markup data given at construction.
 */
package unnamed

import io.reactivex.functions.Function

class StringToSourceMapper(
    private val source: NoteListFormatter.HtmlMarkupData
) : Function<String, Pair<NoteListFormatter.HtmlMarkupData, String>> {
    override fun apply(t: String): Pair<NoteListFormatter.HtmlMarkupData, String> {
        return Pair(source, t)
    }
}
