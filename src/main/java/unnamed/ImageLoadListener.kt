package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException

class ImageLoadListener(
        private val presenter: ProfileEditPresenter,
        private val images: List<Any>
) : hz<Drawable> {
    override fun d(e: GlideException?, model: Any?, target: vz<Drawable>?, isFirstResource: Boolean): Boolean {
        // A failed load still shows the defaults, passing null instead of a model.
        presenter.showDefaultImages(images, null)
        return true
    }

    override fun f(resource: Drawable?, model: Any?, target: vz<Drawable>?, dataSource: gr?, isFirstResource: Boolean): Boolean {
        // Models that are not a String are skipped, so nothing is shown for them.
        if (model != null && model is String) {
            presenter.showDefaultImages(images, model)
        }
        return true
    }
}
