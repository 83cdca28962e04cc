/*
 * Wraps each URL in a URLClickableSpan that carries the supplied UriHandler.
 */
package unnamed

import android.text.style.URLSpan

import com.peltavex.teamup.custom.URLClickableSpan

class UrlSpanFactory(val uriLauncher: UriHandler) : UrlSpanCreator {
    override fun createUrlSpan(url: String): URLSpan {
        return URLClickableSpan(url, uriLauncher)
    }
}
