package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * Turns a file, media or document Uri into the path of the file on the device, or null when the
 * Uri names no local file.
 */
object PathUtils {

    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            val parts = docId.split(":", limit = 2)
            return when (uri.authority) {
                // "primary:Download/a.txt" lies under the primary external storage.
                "com.android.externalstorage.documents" ->
                    if ("primary".equals(parts[0], ignoreCase = true) && parts.size > 1) {
                        Environment.getExternalStorageDirectory().absolutePath + "/" + parts[1]
                    } else null
                // "raw:/storage/..." carries the path itself; other ids are download row ids.
                "com.android.providers.downloads.documents" ->
                    if (parts[0] == "raw" && parts.size > 1) parts[1]
                    else docId.toLongOrNull()?.let {
                        queryData(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it), null, null)
                    }
                // "image:12" is row 12 of the image table, likewise for video and audio.
                "com.android.providers.media.documents" -> {
                    val table = when (parts[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }
                    if (parts.size > 1) queryData(context, table, "_id=?", arrayOf(parts[1])) else null
                }
                else -> queryData(context, uri, null, null)
            }
        }
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            return queryData(context, uri, null, null)
        }
        return null
    }

    /** The DATA column of the first matching row, or null when there is none. */
    private fun queryData(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use {
                val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && it.moveToFirst()) it.getString(column) else null
            }
        } catch (e: Exception) {
            // Providers without a DATA column throw; they have no local path.
            null
        }
    }
}
