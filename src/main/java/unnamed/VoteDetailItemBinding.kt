/*
 * Inflates the vote detail row and looks up its seven views by id once, so callers reach them
 * through fields. inflate always inflates detached, adds the view to the parent only on request,
 * and then wraps the root, which must be a LinearLayout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.rnc.R

/** The views of vote_detail_item.xml (what view binding generates for that layout). */
class VoteDetailItemBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val contentLayout: LinearLayout = rootView.findViewById(R.id.contentLayout)
    @JvmField val voteDetailItemLayout: LinearLayout = rootView.findViewById(R.id.voteDetailItemLayout)
    @JvmField val voteDetailItemCheckView: CheckBox = rootView.findViewById(R.id.voteDetailItemCheckView)
    @JvmField val voteDetailItemImageView: FrameLayout = rootView.findViewById(R.id.voteDetailItemImageView)
    @JvmField val voteDetailItemImage: ImageView = rootView.findViewById(R.id.voteDetailItemImage)
    @JvmField val voteDetailItemTitle: TextView = rootView.findViewById(R.id.voteDetailItemTitle)
    @JvmField val voteDetailItemCount: TextView = rootView.findViewById(R.id.voteDetailItemCount)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VoteDetailItemBinding {
            // Passing false makes inflate return the inflated root itself; attaching here would
            // return the parent instead, and the cast below would get the wrong view.
            val view = inflater.inflate(R.layout.vote_detail_item, parent, false)
            // A null parent with attachToParent true adds nothing and raises no error.
            if (attachToParent) parent?.addView(view)
            return VoteDetailItemBinding(view as LinearLayout)
        }
    }
}
