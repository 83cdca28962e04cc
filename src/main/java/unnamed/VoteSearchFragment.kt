/*
 * Shows vote search results. After inflating its binding, it connects the keyword store, the
 * position store and the view model's results, errors and states to handlers that each receive
 * this fragment. It then sets up the result list. Those handlers reach the fragment through its
 * internal viewModel and binding. This means binding must be set in onCreateView before
 * onViewCreated registers them.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.peltavex.teamup.ui.vote.box.search.VoteSearchAndroidViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class VoteSearchFragment : BaseFragment() {

    /**
     * Created lazily on first access and scoped to this fragment.
     */
    internal val viewModel by viewModels<VoteSearchAndroidViewModel>()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentVoteSearchBinding

    @Inject
    lateinit var searchKeywordRepository: StringStore

    @Inject
    lateinit var positionRepository: IntLiveHolder

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens after super.onAttach, so both repositories are set before
        // onViewCreated reads them.
        AppComponent.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with no parent leaves the root's size to the container that adds it.
        return FragmentVoteSearchBinding.inflate(inflater).apply { binding = this }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These observers use viewLifecycleOwner and are removed when the view is destroyed.
        searchKeywordRepository.values.observeNonNullWithHandler(viewLifecycleOwner, SearchKeywordHandler(this))
        positionRepository.liveValue.observeNonNullWithHandler(viewLifecycleOwner, VoteSelectionObserver(this))
        viewModel.keywordResults.observeNonNullWithHandler(viewLifecycleOwner, VoteSearchHandler(this))
        viewModel.resultList.observeNonNullWithHandler(viewLifecycleOwner, VoteSearchListUpdater(this))
        viewModel.errors.observeNonNullWithHandler(viewLifecycleOwner, VoteSearchErrorHandler(this))
        viewModel.states.observeNonNullWithHandler(viewLifecycleOwner, VoteSearchStateHandler(this))
        with(binding) {
            voteSearchItemRecyclerView.adapter = VoteSearchAdapter(VoteDetailLauncher)
            // The divider uses the vertical orientation constant, so lines are drawn between
            // stacked rows.
            voteSearchItemRecyclerView.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
            // Inside with(binding), this means the binding, so the listener takes the fragment by
            // its qualified this.
            voteSearchItemRecyclerView.addOnScrollListener(SearchScrollListener(this@VoteSearchFragment))

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
