/*
 * Turns an image bundled in the app's assets into a multipart upload part under the "files[]" form
 * field. createPart returns a lazy Single, so nothing is read until it is subscribed. When it
 * runs, the asset is opened, decoded, redrawn onto a white background and re-encoded as PNG. The
 * PNG is then wrapped in a request body with the caller's MIME type and named with the URL-encoded
 * asset name.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import com.peltavex.teamup.common.TeamUPApplication
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import io.reactivex.Single

class AssetMultipartFactory {

    data class Param(val assetPath: String, val assetName: String, val mimeType: String)

    fun createPart(parameter: Param): Single<MultipartBody.Part> {
        val context = TeamUPApplication.instance.applicationContext
        return Single
            .fromCallable {
                val fileUri = parameter.assetPath.removePrefix("file:///android_asset/")
                context.assets.openFd(fileUri).createInputStream()
            }
            .map {
                val original = BitmapFactory.decodeStream(it)
                it.close()
                val bitmap =
                    Bitmap.createBitmap(original.width, original.height, original.config)
                // The new bitmap is filled with white before the original is drawn over it, so
                // transparent pixels in the original come out white.
                bitmap.eraseColor(Color.WHITE)
                val canvas = Canvas(bitmap)
                canvas.drawBitmap(original, 0f, 0f, null)
                bitmap
            }
            .map {
                val byteArrayOutputStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality value of 100 does not change the output.
                it.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                val requestBody = RequestBody.create(
                    MediaType.parse(parameter.mimeType),
                    byteArrayOutputStream.toByteArray()
                )
                byteArrayOutputStream.close()
                requestBody
            }
            .map {
                MultipartBody.Part.createFormData(
                    "files[]",
                    URLEncoder.encode(parameter.assetName, "UTF-8"),
                    it
                )
            }
    }
}
