package unnamed

import io.reactivex.functions.Function
import kotlin.Pair

/** Pairs the quoted note's text with the note's markup data, as StringToSourceMapper pairs a string. */
class MarkResultMapper(private val markup: NoteListFormatter.HtmlMarkupData) :
    Function<Any?, Pair<NoteListFormatter.HtmlMarkupData, String>> {
    override fun apply(text: Any?): Pair<NoteListFormatter.HtmlMarkupData, String> = Pair(markup, text as String)
}
