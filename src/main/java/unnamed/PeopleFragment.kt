/*
 * Shows a list of people with separate empty and search-empty messages; tapping a person opens
 * that user's profile. The adapter is built once with the fragment, attached in onCreateView, and
 * refilled wholesale by setPeople. Every setter reads binding, so none may run before
 * onCreateView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.peltavex.teamup.ui.profile.UserProfileActivity

class PeopleFragment : BaseFragment() {

    lateinit var binding: FragmentPeopleBinding

    private val adapter: PeopleListAdapter = PeopleListAdapter(
        clickListener = { info ->
            when (info) {
                is PersonListItem -> {
                    UserProfileActivity.start(requireContext(), info.team, info.userSeq)
                }
            }
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPeopleBinding.inflate(inflater)
        val root = binding.root
        binding.peopleRecyclerView.adapter = adapter
        return root
    }

    /**
     * Takes a string resource id, not text, and resolves it through the fragment's resources.
     */
    fun setEmptyText(@StringRes resId: Int) {
        binding.peopleEmptyView.text = getString(resId)
    }

    fun setEmptyVisible(visible: Boolean) {
        binding.peopleEmptyView.isVisible = visible
    }

    fun setSearchEmptyVisible(visible: Boolean) {
        binding.peopleSearchEmptyView.isVisible = visible
    }

    /**
     * Clears the adapter's items, appends the given list and redraws every row; an empty list
     * leaves no rows.
     */
    fun setPeople(people: List<PeopleListItem>) {
        adapter.items.clear()
        adapter.items += people
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
