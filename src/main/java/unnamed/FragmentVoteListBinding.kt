/*
 * Wraps the inflated vote list layout and finds its recycler view and empty-state text once, when
 * built. The constructor is private, so inflate is the only way to create one.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.rnc.R

/** The views of fragment_vote_list.xml (what view binding generates for that layout). */
class FragmentVoteListBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    @JvmField val votRecyclerView: RecyclerView = rootView.findViewById(R.id.votRecyclerView)
    @JvmField val voteEmptyView: TextView = rootView.findViewById(R.id.voteEmptyView)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentVoteListBinding {
            // Inflates without attaching and adds the view by hand. That keeps the parent's layout
            // params, and the cast below still gets the layout's own FrameLayout root rather than
            // the parent.
            val view = inflater.inflate(R.layout.fragment_vote_list, parent, false)
            if (attachToParent) parent?.addView(view)
            return FragmentVoteListBinding(view as FrameLayout)
        }
    }
}
