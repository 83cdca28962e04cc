package unnamed

import android.content.Intent
import android.net.Uri

/**
 * What the splash screen tells its presenter: the launching intent, shared URIs and its lifecycle.
 */
interface SharePresenterContract {
    fun onStart()

    fun onIntentChanged(intent: Intent?)

    fun onIntentReceived(intent: Intent?)

    fun onMultipleUrisReceived(uriList: List<Uri>)

    fun onUnknownError()

    fun onResume()

    fun onSingleUriReceived(uri: Uri, type: String)

    fun onDestroy()

    fun onPause()
}
