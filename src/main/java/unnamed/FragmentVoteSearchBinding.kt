package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.rnc.R

/**
 * The views of fragment_vote_search.xml (what view binding generates for that layout); the empty
 * and curious views are bound as included layouts (their root).
 */
class FragmentVoteSearchBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /** An included view's binding: only its root is used. */
    class Included(private val view: View) : ViewBinding {
        override fun getRoot(): View = view
    }

    @JvmField val voteSearchItemRecyclerView: RecyclerView = rootView.findViewById(R.id.voteSearchItemRecyclerView)
    @JvmField val voteSearchEmptyView = Included(rootView.findViewById(R.id.voteSearchEmptyView))
    @JvmField val voteSearchCuriousView = Included(rootView.findViewById(R.id.voteSearchCuriousView))

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentVoteSearchBinding {
            val view = inflater.inflate(R.layout.fragment_vote_search, parent, false)
            if (attachToParent) parent?.addView(view)
            return FragmentVoteSearchBinding(view as FrameLayout)
        }
    }
}
