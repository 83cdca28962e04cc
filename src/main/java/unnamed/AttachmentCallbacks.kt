package unnamed

import android.net.Uri

/**
 * Receives attachment events: one or several picked URIs, the loading state, upload errors and
 * the screen to move to.
 */
interface AttachmentCallbacks {
    fun onFileSelected(uri: Uri, type: String)

    fun setLoading(loading: Boolean)

    fun onFilesSelected(uriList: List<Uri>)

    fun setAttachment(type: FileUploadError)

    fun setPresenter(movement: ShareNavigation)
}
