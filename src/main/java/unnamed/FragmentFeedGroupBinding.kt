/*
 * Inflates the page's layout and looks up its button and list once, so the fragment reads them as
 * typed fields.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.rnc.R

/**
 * Views of one page of the feed group tab (layout fragment_feed_group).
 */
class FragmentFeedGroupBinding(
    val root: LinearLayout,
    val editBookmark: Button,
    val feedGroupListView: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFeedGroupBinding {
            // The inflate call never attaches the view itself, so it returns the layout's root,
            // which the cast below requires to be a LinearLayout; a null parent with
            // attachToParent true adds nothing.
            val view = inflater.inflate(R.layout.fragment_feed_group, parent, false)
            if (attachToParent) parent?.addView(view)
            return FragmentFeedGroupBinding(
                view as LinearLayout,
                view.findViewById(R.id.editBookmark),
                view.findViewById(R.id.feedGroupListView)
            )
        }
    }
}
