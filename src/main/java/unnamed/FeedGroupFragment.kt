package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel

/**
 * One page of the feed group tab: the bookmark folders of every team (no team index) or all the
 * groups of a team. A click opens the group, or hands it to the listener when one is set.
 */
class FeedGroupFragment : BaseFragment() {

    private val ownViewModel: FeedGroupViewModel by viewModels()

    /** Set by FeedGroupTabFragment for the all page; other pages use their own. */
    @JvmField
    var viewModel: FeedGroupViewModel? = null

    var tabType: FeedTabType = FeedTabType.ALL
    var callback: FeedGroupCallback? = null

    /** Whether a shown group has new posts. */
    var hasNewItem = false

    private var _binding: FragmentFeedGroupBinding? = null
    val binding: FragmentFeedGroupBinding
        get() = _binding!!

    private val adapter = RecyclerFeedGroupAdapter()

    fun getViewModel(): FeedGroupViewModel = viewModel ?: ownViewModel

    fun getBookmarkAdapter(): RecyclerFeedGroupAdapter = adapter

    fun setListener(listener: FeedGroupCallback) {
        callback = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        adapter.viewMode = arguments.getSerializable("FEED_TYPE_EXTRA") as FeedAction
        if (viewModel == null) {
            ownViewModel.selectedTeamIndex =
                if (arguments.containsKey("TEAM_INDEX_EXTRA")) arguments.getLong("TEAM_INDEX_EXTRA") else null
            ownViewModel.bookmarkPage = tabType == FeedTabType.BOOKMARK
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFeedGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = getViewModel()
        binding.feedGroupListView.layoutManager = LinearLayoutManager(requireContext())
        binding.feedGroupListView.adapter = adapter
        // A folder header's tap opens or closes the folder.
        adapter.filter = FolderToggleListener(this)
        adapter.callback = UploadProgressAdapter(this)
        // The all page shares the tab's view model, and the tab opens its groups.
        if (viewModel == null) {
            model.navigationEvent.observe(viewLifecycleOwner, FeedGroupInfoHandler(this))
        }
        binding.editBookmark.setOnClickListener { model.openBookmarkEdit() }

        model.feedGroupItems.observe(viewLifecycleOwner) { items ->
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
            hasNewItem = items.any { it is FeedGroupItemViewModel && it.newFeed > 0 }
        }
        if (tabType == FeedTabType.BOOKMARK) {
            model.editBookmarkVisible.observe(viewLifecycleOwner, BookmarkVisibilityHandler(this))
        }
        model.bookmarkEditEvent.observe(viewLifecycleOwner, FeedGroupBookmarkNavigator(this))
        model.teamInfoEvent.observe(viewLifecycleOwner, CreateFeedGroupOpener(this))
    }

    override fun onResume() {
        super.onResume()
        // The all page is loaded by the tab, which owns its view model.
        if (viewModel == null) {
            ownViewModel.loadGroups()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /** The view model a tapped group's index goes to (UploadProgressAdapter). */
        @JvmStatic
        fun getProgressView(fragment: FeedGroupFragment) = fragment.getViewModel()

        fun newInstance(teamIndex: Long?, feedType: FeedAction) = FeedGroupFragment().also {
            it.arguments = Bundle().apply {
                if (teamIndex != null) {
                    putLong("TEAM_INDEX_EXTRA", teamIndex)
                }
                putSerializable("FEED_TYPE_EXTRA", feedType)
            }
        }
    }
}
