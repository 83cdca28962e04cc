package unnamed

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ImageInfo
import com.peltavex.teamup.data.model.UploadVideoInfo
import com.peltavex.teamup.data.model.internal.Share

import java.io.File
import java.util.ArrayList
import java.util.Locale

class FileInfoResolver(internal val context: Context) {
    data class MultipleShareResult(val shares: ArrayList<Share>?, val requestedCount: Int, val successfulCount: Int)

    /**
     * Resolves the file the Uri points to.
     *
     * @param fileUri The Uri of the file to resolve.
     * @return An Intent carrying the file path as the "data" extra, or null if the path can't be resolved.
     */
    fun resolveFileInfo(fileUri: Uri): Intent? {
        val fileInfo = FileInfo()

        /**
         * A null or empty path, or one naming a file that does not exist, skips filling fileInfo
         * entirely.
         */
        val filePath = PathUtils.getPath(context, fileUri)

        if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
            val file = File(filePath)

            fileInfo.apply {
                uploadFileName = file.name
                uploadFilePath = file.absolutePath
            }

            fileInfo.uploadFileName?.apply {
                // The extension is everything after the first dot, lowercased: Photo.JPG gives jpg
                // and a.tar.gz gives tar.gz, while a name with no dot gets no lookup.
                val extensionIndex = indexOf(".")
                if (extensionIndex >= 0) {
                    val extension = lowercase(Locale.getDefault())
                            .substring(extensionIndex + 1, length)
                    fileInfo.uploadFileMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                }
            }

            if (fileInfo.uploadFileMimeType == null) {
                fileInfo.uploadFileMimeType = "application/*"
            }
        }


        return if (!TextUtils.isEmpty(fileInfo.uploadFilePath)) {
            Intent().apply {
                putExtra("data", fileInfo.uploadFilePath)
            }
        } else {
            null
        }
    }

    fun queryImageInfo(imageUri: Uri): ImageInfo? {
        val image = ImageInfo()
        val projection = arrayOf(
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.MIME_TYPE,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.ORIENTATION
        )
        val cursor: Cursor? = if (imageUri.scheme == "file") {
            MediaStoreUtils.getInstance(context)!!
            val imagePath = File(imageUri.path!!).absolutePath
            var imageId: Uri? = null

            // Look up the media store entry for this path
            val cur = context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.ImageColumns._ID), "${MediaStore.Images.ImageColumns.DATA}=? ",
                    arrayOf(imagePath), null)
            // There are three outcomes: an existing row gives its id, a file on disk with no row
            // gets a new row holding just its DATA path, and a missing file leaves imageId null.
            // Each branch closes the lookup cursor itself.
            when {
                cur != null && cur.moveToFirst() -> {
                    val id: Int = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID))

                    if (!cur.isClosed) {
                        cur.close()
                    }

                    val baseUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    imageId = ContentUris.withAppendedId(baseUri, id.toLong())
                }
                File(imagePath).exists() -> {
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, imagePath)
                    if ((cur != null) && !cur.isClosed) {
                        cur.close()
                    }

                    // insert can return null when the provider does not create the row, which
                    // leads to the null return below.
                    imageId = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }
                else -> {
                    if ((cur != null) && !cur.isClosed) {
                        cur.close()
                    }
                }
            }

            if (imageId == null) {
                return null
            }
            context.contentResolver.query(imageId, projection, null, null, null)
        } else if (imageUri.scheme == "content") {
            context.contentResolver.query(imageUri, projection, null, null, null)
        } else {
            // Any other scheme, such as http, gives no cursor and so a null result.
            null
        }

        // On a fresh cursor, moveToNext lands on the first row; an empty result goes straight to
        // the final close and null return.
        if (cursor != null && cursor.moveToNext()) {
            // Reading a missing column throws IllegalStateException
            try {
                image.apply {
                    fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                    mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE))
                    originPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

            // A row with no DATA value falls back to resolving the original Uri to a path. A value
            // starting with http is cleared, so such images come back null.
            if (TextUtils.isEmpty(image.originPath)) {
                image.originPath = PathUtils.getPath(context, imageUri)
            } else if (image.originPath.startsWith("http")) {
                image.originPath = ""
            }

            // Only a non-empty local path makes the ImageInfo usable; the cursor is closed here
            // because this return skips the close below.
            if (!TextUtils.isEmpty(image.originPath)) {
                cursor.close()
                return image
            }
        }

        // Reached when there is no cursor, no row, or no usable path.
        cursor?.close()
        return null
    }

    /**
     * Fills an UploadVideoInfo with the name, absolute path and length of the file the Uri
     * resolves to, using the same path and extension steps as resolveFileInfo; it returns null
     * when thumbnailPath is left empty.
     */
    fun queryVideoInfo(videoUri: Uri): UploadVideoInfo? {
        val uploadVideoInfo = UploadVideoInfo()

        val filePath = PathUtils.getPath(context, videoUri)

        if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
            val file = File(filePath)

            uploadVideoInfo.apply {
                fileName = file.name
                thumbnailPath = file.absolutePath
                fileSize = file.length()
            }

            uploadVideoInfo.fileName?.apply {
                val extensionIndex = indexOf(".")
                if (extensionIndex >= 0) {
                    val extension = lowercase(Locale.getDefault())
                            .substring(extensionIndex + 1, length)
                    uploadVideoInfo.filePath = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                }
            }

            if (uploadVideoInfo.filePath == null) {
                uploadVideoInfo.filePath = "application/*"
            }
        }


        return if (!TextUtils.isEmpty(uploadVideoInfo.thumbnailPath)) {
            uploadVideoInfo
        } else {
            null
        }
    }
}
