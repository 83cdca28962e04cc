/*
 * Click listener that finishes the given image list activity on any click.
 */
package unnamed

import android.view.View

import com.peltavex.teamup.ui.image.simple.SimpleImageListActivity

class ImageListCloseListener(private val context: SimpleImageListActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        context.finish()
    }
}
