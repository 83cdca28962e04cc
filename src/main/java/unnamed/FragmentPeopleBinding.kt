/*
 * Inflates the people layout with no parent and looks up its list and two empty-state text views
 * once, as typed fields.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.rnc.R

/**
 * Views of a people list (layout fragment_people).
 */
class FragmentPeopleBinding(
    val root: FrameLayout,
    val peopleRecyclerView: RecyclerView,
    val peopleEmptyView: TextView,
    val peopleSearchEmptyView: TextView
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPeopleBinding {
            // With no parent, the layout_ attributes of the root element are not applied, so
            // whoever adds the view decides its size.
            val view = inflater.inflate(R.layout.fragment_people, null, false)
            return FragmentPeopleBinding(
                view as FrameLayout,
                view.findViewById(R.id.people_recycler_view),
                view.findViewById(R.id.people_empty_view),
                view.findViewById(R.id.people_search_empty_view)
            )
        }
    }
}
