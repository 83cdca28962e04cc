/*
 * Handles write-progress callbacks for a note upload; onProgress reads the file path of the
 * Uploading listener it holds.
 */
package unnamed

class ActionCallbackAdapter(
    val listener: NotePostUseCases.Uploading,
) : ProgressRequestBody.ProgressListener {
    override fun onProgress(byteWritten: Long, progress: Int) {
        listener.filePath
    }
}
