/*
 * Shows a vote list in a RecyclerView and keeps it in step with two view models and an externally
 * set position holder. onCreateView inflates the binding, onViewCreated sets up the adapter,
 * spacing and scroll listener, and onActivityCreated attaches observers tied to
 * viewLifecycleOwner. A result for REQUEST_VOTE_POST makes the fragment's view model reload.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.peltavex.teamup.ui.vote.box.VoteBoxAndroidViewModel
import com.peltavex.teamup.ui.vote.box.VoteListFragmentAndroidViewModel

class VoteListFragment : BaseFragment() {

    /**
     * Shared with the host activity, so state set there reaches this fragment through
     * voteBoxState.
     */
    private val activityViewModel by activityViewModels<VoteBoxAndroidViewModel>()
    /**
     * Scoped to this fragment, unlike the activity-shared model above.
     */
    internal val viewModel by viewModels<VoteListFragmentAndroidViewModel>()

    /**
     * Set in onCreateView; reading it, or calling requireBinding, earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentVoteListBinding

    fun requireBinding(): FragmentVoteListBinding = binding
    /**
     * Must be assigned before onActivityCreated, which observes its liveValue; nothing in this
     * class sets it.
     */
    lateinit var positionRepository: IntLiveHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        binding = FragmentVoteListBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.votRecyclerView.adapter = VoteListAdapter(VoteClickHandler(this))
        binding.votRecyclerView.addItemDecoration(SpacingDecoration(attachedContext, com.peltavex.teamup.rnc.R.dimen.vote_list_spacing))
        binding.votRecyclerView.addOnScrollListener(VoteListScrollListener(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each handler receives the fragment itself, which gives it access to the binding and both
        // view models.
        activityViewModel.voteBoxState.observeNonNullWithHandler(viewLifecycleOwner, VoteDetailsObserver(this))
        positionRepository.liveValue.observeNonNullWithHandler(viewLifecycleOwner, SelectVoteItemAction(this))
        // Observed with viewLifecycleOwner, so it stays active until
        // the view is destroyed.
        viewModel.teamIndex.observeNonNullWithHandler(viewLifecycleOwner, VoteListBinder(this))
        viewModel.loadState.observeNonNullWithHandler(viewLifecycleOwner, VoteListLoadHandler(this))
        viewModel.emptyState.observeNonNullWithHandler(viewLifecycleOwner, VoteEmptyViewUpdater(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only REQUEST_VOTE_POST is handled, and the result code is not checked, so a
            // cancelled return also reloads.
            REQUEST_VOTE_POST -> viewModel.reload()
        }
    }

    companion object {

        /**
         * Request code matched in onActivityResult.
         */
        const val REQUEST_VOTE_POST = 1000
    }
}
