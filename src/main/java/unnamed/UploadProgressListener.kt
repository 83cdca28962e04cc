/*
 * Stores each upload progress percent under the upload key in ChatActivity's shared map, then
 * passes it to any progress callback registered for that key.
 */
package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity

class UploadProgressListener(private val upload: com.peltavex.teamup.data.chat.sending.SendingChat) : ProgressRequestBody.ProgressListener {
    override fun onProgress(writtenBytes: Long, percent: Int) {
        ChatActivity.progressValueMap[upload.key] = percent
        val callback: ChatActivity.ProgressCallback? = ChatActivity.indexCallbacks[upload.key]
        if (callback != null) {
            callback.onProgress(percent)
        }
    }
}
