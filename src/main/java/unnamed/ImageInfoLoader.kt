/*
 * Callable that defers building an ImageInfo from its file until call() runs.
 */
package unnamed

import com.peltavex.teamup.data.model.ImageInfo
import java.io.File
import java.util.concurrent.Callable

class ImageInfoLoader(private val file: File) : Callable<ImageInfo> {
    override fun call(): ImageInfo = ImageInfo.fromFile(file)
}
