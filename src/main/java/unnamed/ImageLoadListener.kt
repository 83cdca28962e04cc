/*
 * Reports the result of a Glide drawable load to the profile-edit presenter, always passing along
 * the same image list.
 */
package unnamed

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException

class ImageLoadListener(
        private val presenter: ProfileEditPresenter,
        private val images: MutableList<String>
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        presenter.showDefaultImages(images, null)
        // Returning true marks the failure as handled, so Glide skips the target's own error
        // handling; the presenter receives null as the model.
        return true
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Loads whose model is not a String do not reach the presenter.
        if (model != null && model is String) {
            presenter.showDefaultImages(images, model)
        }
        // Returning true stops Glide from setting the drawable on the target itself.
        return true
    }
}
