package unnamed

import android.net.Uri

/**
 * Receives attachment events: one or several picked URIs, enabled state, info and requests.
 */
interface AttachmentCallbacks {
    fun onUriSelected(uri: Uri, text: String)

    fun setEnabled(enabled: Boolean)

    fun onUrisSelected(uris: List<Uri>)

    fun onInfo(info: AttachmentInfo)

    fun onRequest(request: AttachmentRequest)
}
