/*
 * Maps a markup result to a deferred Single that runs MarkCallable with the note item's content
 * and title.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single

class MarkCallableMapper(val repository: NoteListFormatter, val item: NoteDetail) : Function<Any, Any> {
    override fun apply(mark: Any): Any {
        // Input must be HtmlMarkupData, or the cast throws.
        val marks = mark as NoteListFormatter.HtmlMarkupData
        val content = item.content
        val title = item.title
        return Single.fromCallable(
                MarkCallable(
                        repository,
                        content,
                        marks,
                        title
                )
        )
    }
}
