/*
 * Returns a writable Uri for a download, wrapped in an RxJava Single. Below Android 11 it finds a
 * usable name in the download directory, writes that name back into the FileInfo, and makes a Uri
 * with ColorUtils. From Android 11 on, it inserts a pending MediaStore Downloads row instead. All
 * this work happens inside createDownloadUri itself, not when the Single is subscribed.
 */
package unnamed

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.data.model.FileInfo

import java.io.File
import java.io.IOException
import io.reactivex.Single

class DownloadUriCreator {

    data class Param(val fileInfo: FileInfo)

    fun createDownloadUri(param: Param): Single<Uri> {

        val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            var file: File
            val fileInfo = param.fileInfo
            val directory = DownloadDirectory.instance
            val type = fileInfo.type
            var name = fileInfo.name
            var size = fileInfo.size

            // 0 tries the plain name; any n above 0 tries the suffix (n-1).
            var sameCount = 0

            // Look for a free name; an existing file of the same size is reused
            while (true) {
                if (sameCount != 0) {
                    val index = name.lastIndexOf(".")
                    if (index != -1) {
                        val extension = name.substring(index + 1, name.length)
                        // For report.pdf, sameCount 1 gives report(0).pdf and 2 gives
                        // report(1).pdf, with the suffix placed before the last dot.
                        val newName = name.substring(0, index) + "(" + (sameCount - 1) + ")." + extension
                        file = if (type == "image") File(directory.getImagePath(newName))
                        else File(directory.getFilePath(newName))

                    } else {
                        val newName = name + "(" + (sameCount - 1) + ")"
                        file = if (type == "image") File(directory.getImagePath(newName))
                        else File(directory.getFilePath(newName))


                    }
                } else {
                    file = if (type == "image") File(directory.getImagePath(name))
                    else File(directory.getFilePath(name))

                }

                size = file.length()
                if (!file.exists()) {
                    break
                } else if (size != fileInfo.size) {
                    // A file of a different size already holds this name, so the next suffix is
                    // tried. The loop ends only at a free name or a same-size file.
                    sameCount++
                } else {
                    break
                }
            }




            // Callers see the possibly suffixed name through the shared FileInfo.
            fileInfo.name = file.name

            // The path is rebuilt from the updated name, choosing the folder by isImage.
            val path = if (fileInfo.isImage) {
                DownloadDirectory.instance.getImagePath(fileInfo.name)
            } else {
                DownloadDirectory.instance.getFilePath(fileInfo.name)
            }

            val needFile = File(path)


            ColorUtils.getUriForFile(TeamUPApplication.instance.appContext, needFile)
        } else {
            val fileInfo = param.fileInfo
            val context = TeamUPApplication.instance.appContext

            val contentResolver = context.contentResolver
            val contentValues = ContentValues()
            // Other apps cannot see the row while IS_PENDING is 1.
            contentValues.put(MediaStore.Downloads.IS_PENDING, 1)
            contentValues.put(MediaStore.Downloads.DISPLAY_NAME, fileInfo.name)
            contentValues.put(
                MediaStore.Downloads.MIME_TYPE, MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(ViewUtils.getFileExtension(fileInfo.name))
            )
            // A null insert result throws IOException from this call; it is not emitted as a
            // Single error.
            contentResolver.insert(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: throw IOException()
        }

        return Single.just(uri)
    }
}
