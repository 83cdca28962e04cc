/*
 * When an image-list item is clicked, returns that string to the caller as the
 * SELECTED_IMAGE_URI_RESULT extra with RESULT_OK, then finishes the activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent

import com.peltavex.teamup.ui.image.simple.SimpleImageListActivity

class ImageSelectCallback(private val context: SimpleImageListActivity) : ImageListAdapter.OnItemClickListener<String> {

    override fun onClick(item: String) {
        val data = Intent()
        data.putExtra("SELECTED_IMAGE_URI_RESULT", item)
        context.setResult(Activity.RESULT_OK, data)
        context.finish()
    }
}
