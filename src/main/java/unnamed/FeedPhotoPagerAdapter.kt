package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.data.model.FeedInfo
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.ui.image.ImageDetailViewActivity

/**
 * The photo pages of a feed, one thumbnail each; a tap opens the feed's photos in the image viewer
 * at that page. The feed detail header updates the fields in place and calls notifyDataSetChanged.
 */
class FeedPhotoPagerAdapter(
    private val context: Context,
    @JvmField var feed: FeedInfo,
    @JvmField var feedGroup: FeedGroupInfo?,
    @JvmField var files: ArrayList<FileInfo>
) : PagerAdapter() {

    override fun getCount(): Int = files.size

    override fun isViewFromObject(view: View, page: Any): Boolean = view === page

    // Pages are rebuilt after the fields change.
    override fun getItemPosition(page: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        files[position].loadThumbnail(context, 640).into(image)
        image.setOnClickListener {
            context.startActivity(ImageDetailViewActivity.createFeedFilesIntent(context, feed, feedGroup, files, position, 0))
        }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }
}
