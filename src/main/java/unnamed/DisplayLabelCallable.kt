/*
 * Builds a label from the formatter's title and content labels around the note title, computed
 * only when the Callable runs.
 */
package unnamed

import java.util.concurrent.Callable

class DisplayLabelCallable(
    private val source: NoteListFormatter,
    private val item: NoteDetail,
    private val spaceString: String
) : Callable<String> {
    override fun call(): String {
        return "${source.titleDescLabel} : ${item.title}$spaceString${source.contentDescLabel} : $spaceString"
    }
}
