/*
 * Builds FileInfo records from local file paths, one per path and in the same order. Each record
 * gets the path, file name, a MIME type taken from the extension, the size on disk, and a type of
 * image, video or normal.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.data.model.FileInfo
import java.io.File

class FileInfoFactory(val context: Context) {

    fun toFileInfos(paths: List<String>): List<FileInfo> {
        return paths.map { path ->
            FileInfo().also { file ->
                file.uploadFilePath = path
                file.uploadFileName = File(path).name
                file.name = file.uploadFileName
                // An absent name becomes an empty extension lookup, so the call always receives a
                // string.
                file.uploadFileMimeType =
                    ViewUtils.mimeTypeOf(ViewUtils.extensionOf(file.uploadFileName ?: ""))
                // java.io.File.length() returns 0 for a path that does not exist, so a missing
                // file gets size 0.
                file.size = File(path).length()
                // typeが未設定の場合のみ判定する
                file.type = file.type ?: determineType(file)
                // The type is normal when determineType returns null, either because no MIME type
                // could be guessed or because it contains neither image nor video.
                file.type = file.type ?: "normal"
            }
        }
    }

    private fun determineType(fileInfo: FileInfo): String? {
        return fileInfo.uploadFilePath?.let { ViewUtils.guessMimeType(it)}?.let { mimeType ->
            when {
                // The test is a substring match: image/png gives image, and video/mp4 gives video.
                mimeType.contains("image") -> "image"
                mimeType.contains("video") -> "video"
                else -> null
            }
        }
    }
}
