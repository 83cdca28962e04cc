package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.ImageViewTarget

/**
 * Shows a loaded picture, bitmap or drawable, as a circle in the view (JRCircleImageView's
 * target); a drawable that holds no bitmap is shown as it is.
 */
class CircleImageViewTarget(private val context: Context, view: ImageView) : ImageViewTarget<Any>(view) {
    override fun setResource(resource: Any?) {
        val bitmap: Bitmap? = when (resource) {
            is Bitmap -> resource
            is BitmapDrawable -> resource.bitmap
            else -> null
        }
        if (bitmap != null) {
            view.setImageDrawable(RoundedBitmapDrawableFactory.create(context.resources, bitmap).apply { isCircular = true })
        } else {
            view.setImageDrawable(resource as Drawable?)
        }
    }
}
