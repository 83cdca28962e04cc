package unnamed

import android.os.Environment
import java.io.File

/**
 * Where downloads are saved before Android 11: images under the shared Pictures folder, other
 * files under the shared Download folder, each in a "teamup" subfolder made on first use.
 */
object DownloadDirectory {
    @JvmField val instance = this

    fun getImagePath(name: String): String = File(folder(Environment.DIRECTORY_PICTURES), name).path

    fun getFilePath(name: String): String = File(folder(Environment.DIRECTORY_DOWNLOADS), name).path

    private fun folder(type: String): File =
        File(Environment.getExternalStoragePublicDirectory(type), "teamup").apply { mkdirs() }
}
