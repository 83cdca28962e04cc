package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The app's way to open a link tapped in a message, a bot button or a web page: the app that
 * views the uri. A context that is not an activity starts it in a new task.
 */
/** UrlRouter's name for it: links that are not the app's own tags go there. */
typealias ChatNavigator = LinkifyOptions

object LinkifyOptions : UriHandler {

    /** Opens the uri when some app views it; false when none does. */
    fun navigate(context: Context, uri: Uri): Boolean = open(context, uri)

    override fun canHandle(context: Context, uri: Uri): Boolean {
        return viewIntent(context, uri).resolveActivity(context.packageManager) != null
    }

    fun openUri(context: Context, uri: Uri) {
        try {
            context.startActivity(viewIntent(context, uri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /** Opens the uri when some app views it; false when none does. */
    fun open(context: Context, uri: Uri): Boolean {
        if (!canHandle(context, uri)) return false
        openUri(context, uri)
        return true
    }

    private fun viewIntent(context: Context, uri: Uri): Intent {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }
}
