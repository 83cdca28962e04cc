/*
 * Reports whether an implementation can handle a given URI in a context.
 */
package unnamed

import android.content.Context
import android.net.Uri

interface UriHandler {

    fun canHandle(context: Context, uri: Uri): Boolean
}
