/*
 * Inflates the vote list row and binds its title, created, end-time and participation text views
 * by id; VoteSearchAdapter makes one per row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.rnc.R

/** The views of vote_list_item.xml (what view binding generates for that layout). */
class VoteListItemBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val voteListItemTitle: TextView = rootView.findViewById(R.id.voteListItemTitle)
    @JvmField val voteListItemCreated: TextView = rootView.findViewById(R.id.voteListItemCreated)
    @JvmField val voteListItemEndTime: TextView = rootView.findViewById(R.id.voteListItemEndTime)
    @JvmField val voteListItemIsParticipation: TextView = rootView.findViewById(R.id.voteListItemIsParticipation)

    /**
     * Returns LinearLayout rather than View, so callers get the root's own type without a cast.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VoteListItemBinding {
            // Inflated detached so that inflate returns the row itself, which the cast below
            // needs; the parent gets the row only when attachToParent is set and the parent is
            // non-null.
            val view = inflater.inflate(R.layout.vote_list_item, parent, false)
            if (attachToParent) parent?.addView(view)
            return VoteListItemBinding(view as LinearLayout)
        }
    }
}
