/*
 * Displays a Glide-loaded bitmap clipped to a circle by wrapping it in a circular
 * RoundedBitmapDrawable set on the target's view.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.BitmapImageViewTarget

/** Shows a loaded profile picture as a circle in imageView. */
class ProfileImageTarget(private val context: Context, imageView: ImageView) : BitmapImageViewTarget(imageView) {
    override fun setResource(resource: Bitmap?) {
        // A null resource goes to the parent's own handling instead, because the drawable factory
        // needs a bitmap.
        if (resource == null) {
            super.setResource(null)
            return
        }
        view.setImageDrawable(RoundedBitmapDrawableFactory.create(context.resources, resource).apply { isCircular = true })
    }
}
