/*
 * Contract for creating an Android URLSpan from a URL string.
 */
package unnamed

import android.text.style.URLSpan

interface UrlSpanFactory2 {

    fun createUrlSpan(url: String): URLSpan
}
