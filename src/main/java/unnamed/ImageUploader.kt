package unnamed

import android.content.Context
import com.peltavex.teamup.data.model.ImageInfo

/** Makes a picked photo ready to send with a profile: its file read as the base64 text the server takes. */
class ImageUploader private constructor(private val context: Context) {

    fun upload(info: ImageInfo): String = ImageResolver.of(context).resolvePath(info)

    companion object {
        @JvmStatic
        fun create(context: Context): ImageUploader = ImageUploader(context)
    }
}
