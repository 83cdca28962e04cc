/*
 * Produces a Base64 string without line breaks for the image the view model points at, run as a
 * Callable. Bundled asset URIs are read from the app's assets, with emoticon assets flattened onto
 * white first; absolute paths are read from disk.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.util.Base64
import com.peltavex.teamup.common.TeamUPApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Callable

class ImageBase64Loader(val viewModel: ImageViewModel) : Callable<String?> {
    override fun call(): String? {
        return when {
            // While an upload is pending the result is empty but not null, unlike unrecognised
            // URIs.
            viewModel.pendingUpload -> {
                ""
            }
            viewModel.uploadedUri?.startsWith("file:///android_asset/") == true -> {
                val url = viewModel.uploadedUri!!
                // The text after the prefix is opened as the asset-relative path.
                var buffer = TeamUPApplication.getContext().assets.open(url.substringAfter("file:///android_asset/")).use { it.readBytes() }
                if (url.contains("/emoticon/")) {
                    // Draws the image over a white background and re-encodes it as PNG.
                    val bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
                    // Same size and config as the source, erased to white so transparent pixels
                    // come out white.
                    val flipped = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config).also { it.eraseColor(Color.WHITE) }
                    val canvas = Canvas(flipped)
                    canvas.drawBitmap(bitmap, 0f, 0f, null)

                    ByteArrayOutputStream().run {
                        flipped.compress(Bitmap.CompressFormat.PNG, 100, this)
                        buffer = this.toByteArray()
                        close()
                    }
                }
                Base64.encodeToString(buffer, Base64.NO_WRAP)
            }
            viewModel.uploadedUri?.startsWith(File.separator) == true -> {
                val file = File(viewModel.uploadedUri!!)
                Base64.encodeToString(file.inputStream().use { it.readBytes() }, Base64.NO_WRAP)
            }
            else -> {
                // Any other URI, or none, yields null.
                null
            }
        }
    }
}
