package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A file from the device, other than a photo or a video, picked to go with a chat, a post or a
 * reply: uploaded from its path with its mime type.
 */
@Parcelize
data class FileAttachment(
    @JvmField val name: String,
    @JvmField val mimeType: String?,
    @JvmField val path: String,
    @JvmField val size: Long
) : Attachment, Parcelable {
    override fun name(): String = name
    override fun size(): Long = size
    override fun getPath(): String = path
    override fun getMimeType(): String? = mimeType
}
