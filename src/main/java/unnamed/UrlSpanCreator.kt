package unnamed

import android.text.style.URLSpan

/**
 * Makes the span that a linked address gets in a message.
 */
interface UrlSpanCreator {
    fun createUrlSpan(url: String): URLSpan
}
