/*
 * Pages through emoticon sets stored as folders under the app's emoticon assets, with one fragment
 * per folder. The folder list is read once and sorted. Page positions and tab thumbnails therefore
 * index the same order, and itemCount matches it.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class EmoticonPagerAdapter(val fragmentActivity: FragmentActivity, val onEmoticonClickListener: EmoticonClickListeners) : FragmentStateAdapter(fragmentActivity) {
    /**
     * Sorting keeps positions stable across runs. A null asset listing gives an empty array and so
     * zero pages.
     */
    val characterList by lazy {
        fragmentActivity.applicationContext.assets.list("emoticon")?.sortedArray() ?: emptyArray()
    }

    /**
     * Each page gets the click listeners and its folder name under the emoticon_character_arg key.
     */
    override fun createFragment(position: Int): Fragment {
        return EmoticonListFragment().also {
            it.emoticonListener = onEmoticonClickListener
            it.arguments = Bundle().apply {
                putString("emoticon_character_arg", characterList[position])
            }
        }
    }

    override fun getItemCount() = characterList.count()

    /**
     * Loads the folder's tab/thumbnail.png with Glide into a new padded ImageView.
     */
    fun createThumbnail(position: Int): View = ImageView(fragmentActivity).apply {
        setPadding(5, 5, 5, 5)
        Glide.with(fragmentActivity).load("file:///android_asset/emoticon/${characterList[position]}/tab/thumbnail.png").into(this)
    }

    /**
     * Holds separate callbacks for single and double clicks on an emoticon.
     */
    class EmoticonClickListeners(val singleClickListener: (EmoticonViewModel) -> Unit, val doubleClickListener: (EmoticonViewModel) -> Unit)
}
