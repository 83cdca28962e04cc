/*
 * Passes each progress value from the callback to the upload list adapter's progress view.
 */
package unnamed

class UploadProgressAdapter(private val uploadListAdapter: UploadListAdapter) : FeedGroupCallback2 {
    override fun onProgress(onProgress: Long) {
        UploadListAdapter.getProgressView(uploadListAdapter).updateProgress(onProgress)
    }
}
