/*
 * Inflates the public feed group layout once and keeps its views as typed fields, each looked up
 * by id at inflate time, so a screen reads them without further findViewById calls. The empty
 * notice gets its own small binding around its FrameLayout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.custom.TeamUPSearchView
import com.peltavex.teamup.rnc.R

/**
 * Views of the public feed group screen (layout activity_public_feed_group).
 */
class ActivityPublicFeedGroupBinding(
    val root: LinearLayout,
    val publicGroupSearchView: TeamUPSearchView,
    val publicGroupCountTextView: TextView,
    val publicGroupList: RecyclerView,
    val publicGroupEmptyView: EmptyViewBinding
) : ViewBinding {

    /** The empty notice shown instead of the list. */
    class EmptyViewBinding(val root: FrameLayout)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPublicFeedGroupBinding {
            // The view is inflated with no parent and attachToRoot false, so the caller must
            // attach root itself, for example through setContentView.
            val view = inflater.inflate(R.layout.activity_public_feed_group, null, false)
            // The cast needs the layout's root element to be a LinearLayout.
            return ActivityPublicFeedGroupBinding(
                view as LinearLayout,
                view.findViewById(R.id.public_group_search_view),
                view.findViewById(R.id.public_group_count_text_view),
                view.findViewById(R.id.public_group_list),
                EmptyViewBinding(view.findViewById(R.id.public_group_empty_view))
            )
        }
    }
}
