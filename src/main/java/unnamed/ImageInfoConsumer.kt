/*
 * Stores a received ImageInfo as the presenter's selected image, resets the view's image state,
 * then shows it.
 */
package unnamed

import com.peltavex.teamup.data.model.ImageInfo
import io.reactivex.functions.Consumer

class ImageInfoConsumer<T>(val owner: ProfileEditPresenter) : Consumer<Any> {
    override fun accept(t: Any) {
        owner.selectedImage = t as ImageInfo
        owner.view.resetImageState()
        owner.view.showImage(owner.selectedImage)
    }
}
