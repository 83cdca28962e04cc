/*
 * Counts the top-level body elements of an HTML string by whether the presenter's htmlHelper
 * allows their tag, for use as a Callable.
 */
package unnamed

import org.jsoup.Jsoup
import java.util.concurrent.Callable

class HtmlTagCounter(val presenter: NoteListFormatter, val html: String): Callable<NoteListFormatter.HtmlMarkupData> {
    override fun call(): NoteListFormatter.HtmlMarkupData {
        val sanitizer = presenter.htmlHelper
        var safe = 0
        var unsafe = 0
        val document = Jsoup.parse(html)
        // Only direct children of body are counted, so nested elements are never checked.
        document.body().children().forEach { child ->
            when {
                child.tagName() in sanitizer.allowedTags -> {
                    safe++
                }
                else -> {
                    unsafe++
                }
            }
        }
        // The first value is true when there is no disallowed child, and the second is true when
        // there is at least one child. For example, a p followed by a script, with p allowed and
        // script not, gives (false, true). An empty body gives (true, false).
        return NoteListFormatter.HtmlMarkupData(unsafe <= 0, safe > 0 || unsafe > 0)
    }
}
