package unnamed

import android.content.Context
import android.util.Base64
import com.peltavex.teamup.data.model.ImageInfo
import java.io.File
import java.io.IOException

/**
 * Turns a picked image into the Base64 text a cover upload sends: the edited copy when there is
 * one, else the original file. An unreadable file gives "".
 */
class ImageResolver private constructor(private val context: Context) {

    fun resolvePath(image: ImageInfo): String {
        val path = if (image.resolvedPath.isNullOrEmpty()) image.filePath else image.resolvedPath
        if (path.isNullOrEmpty()) return ""
        return try {
            Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
        } catch (e: IOException) {
            ""
        }
    }

    companion object {
        @JvmStatic
        fun of(context: Context): ImageResolver = ImageResolver(context.applicationContext)
    }
}
