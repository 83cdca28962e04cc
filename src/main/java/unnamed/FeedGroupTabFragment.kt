/*
 * Fragment that shows feed groups in a tab pager with a bookmark page and an all-groups page, each
 * a child FeedGroupFragment, plus a search list that filters groups by name. onCreate reads the
 * team index and feed type from the arguments and builds both children, so it must run before the
 * pager adapter asks for pages. onCreateView binds the views by hand, and onActivityCreated wires
 * the tabs, the pager and the FeedGroupViewModel observers. The search expand and collapse
 * listeners swap the pager for the search list, and searchMode stops onResume from reloading while
 * a search is open.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.custom.SlideControlViewPager
import com.peltavex.teamup.custom.TeamUPSearchView
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel
import com.peltavex.teamup.ui.main.MainViewActivity
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity
import com.peltavex.teamup.ui.select.feedgroup.SelectFeedGroupActivity
import com.peltavex.teamup.ui.share.ShareActivity
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shows the feed group list in a 'Favorite' tab and an 'All' tab.
 */
class FeedGroupTabFragment : GroupSelectFragment(), TabRefreshable, MainViewActivity.BackPressHandler {
    /** Set by the main screen while this tab is the shown page. */
    @JvmField var isPageSelected = false

    /**
     * Holds the view binding only from onCreateView until onDestroyView; it is null outside that
     * span.
     */
    private var _binding: GrouplistTabBinding? = null

    /**
     * The !! makes any access outside the view's lifetime throw NullPointerException.
     */
    val binding: GrouplistTabBinding
        get() = _binding!!

    /**
     * When true, onResume reloads the groups even if the resumed activity is not one of the three
     * it checks.
     */
    var shouldRefresh: Boolean = false

    /**
     * Adapter for the search result list; its callback is set in onActivityCreated.
     */
    val adapter = RecyclerFeedGroupAdapter()

    val viewModel: FeedGroupViewModel by viewModels()

    /**
     * Created in onCreate with a null team index and the BOOKMARK tab type.
     */
    internal lateinit var feedGroupBookmarkFragment: FeedGroupFragment

    private lateinit var feedGroupAllFragment: FeedGroupFragment

    /**
     * Binding for tab 0's custom view; set in onActivityCreated and cleared in onDestroyView.
     */
    private var bookmarkTabBinding: TabFeedGroupBinding? = null

    internal var allTabBinding: TabFeedGroupBinding? = null

    /**
     * Passed to the children only in onCreate, so it must be set before then to reach them.
     */
    private var listener: FeedGroupCallback? = null

    /**
     * 0 means no team, and onCreate stores that as a null selectedTeamIndex.
     */
    private var teamIndex: Long = 0L

    @JvmField
    var searchView: TeamUPSearchView? = null

    @JvmField
    var searchMenuItem: MenuItem? = null

    /**
     * True while the search view is expanded; onResume skips reloadGroups during that time.
     */
    private var searchMode = false

    /**
     * The default is replaced in onCreate by the value from the arguments.
     */
    var feedType: FeedAction = FeedAction.FEED_GROUP

    /**
     * Lazy, so childFragmentManager is first read when onActivityCreated attaches the adapter.
     */
    private val pagerAdapter by lazy { FeedGroupPagerAdapter(childFragmentManager) }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the fragment on the current page reaches
     * the resumed state.
     */
    inner class FeedGroupPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        // The feed type with ordinal 4 shows only the all-groups page
        override fun getItem(p: Int): Fragment =
            if (feedType.ordinal == 4) {
                feedGroupAllFragment
            } else {
                // Even positions give the bookmark page and odd positions the all page. With two
                // pages, position 0 is bookmarks and position 1 is all, matching the tab order.
                if (p % 2 == 0) feedGroupBookmarkFragment else feedGroupAllFragment
            }

        override fun getCount(): Int {
            // The count must agree with getItem: one page for ordinal 4 and two pages otherwise.
            return if (feedType.ordinal == 4) 1 else 2
        }

    }

    /**
     * The tab must have a custom view with a tab_title TextView, or the !! throws.
     */
    fun setTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        val view = tab.customView!!.findViewById<TextView>(R.id.tab_title)
        if (isSelected) {
            TextViewCompat.setTextAppearance(view, R.style.feedGroup_tab_title_text_on)
        } else {
            TextViewCompat.setTextAppearance(view, R.style.feedGroup_tab_title_text_off)
        }
    }

    /**
     * A null info does nothing; otherwise the group timeline opens with the info under the
     * "FeedGroupInfo" extra.
     */
    fun moveToGroupTimeline(info: FeedGroupInfo?) {
        if (info != null) {
            val intent = Intent(activity, TimeLineGroupMainActivity::class.java)
            intent.putExtra("FeedGroupInfo", info)
            startActivity(intent)
        }
    }

    /**
     * Returns true when searchView is null or iconified. Otherwise it forwards the press to the
     * activity's dispatcher and returns false.
     */
    override fun consumeBackPress(): Boolean = if (searchView?.isIconified != false) {

        true
    } else {
        (activity as MainViewActivity?)!!.onBackPressedDispatcher.onBackPressed()
        false
    }

    override fun refresh() {
        // no-op
    }

    override fun onClearSearch() {
        // do nothing
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The layout must already hold tabs 0 and 1 with custom views, or the !! throws.
        val bookmarkTab = binding.tab.getTabAt(0)!!
        bookmarkTabBinding =
            TabFeedGroupBinding.bind(bookmarkTab.customView!!).apply {
                tabTitle.text = getText(R.string.favorite_title)
            }
        // Only the bookmark tab is styled here, as the selected one.
        setTabStyle(bookmarkTab, true)

        val allTab = binding.tab.getTabAt(1)!!
        allTabBinding =
            TabFeedGroupBinding.bind(allTab.customView!!).apply {
                tabTitle.text = getText(R.string.entire_group_feed)
            }

        binding.tab.addOnTabSelectedListener(TabSelectedListener(this))
        // The public search and create buttons show only for FEED_GROUP; onSearchCollapsed applies
        // the same rule again.
        if (feedType != FeedAction.FEED_GROUP) {
            binding.searchPublicGroupButton.visibility = View.GONE
            binding.createGroupButton.visibility = View.GONE
        } else {
            binding.searchPublicGroupButton.visibility = View.VISIBLE
            binding.createGroupButton.visibility = View.VISIBLE
        }

        if (feedType == FeedAction.COPY_FEED) {
            // Copying a feed: hide the bookmark tab and select the all tab
            bookmarkTab.view.visibility = View.GONE
            allTab.select()
        }

        // A limit of 2 is at least the page count, so neither page is dropped when the user swipes
        // away from it.
        binding.tabPager.offscreenPageLimit = 2
        binding.tabPager.adapter = pagerAdapter
        // This listener moves the tab selection when the pager is swiped.
        binding.tabPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding.tab)
        )

        // This local is the RecyclerView and shadows the adapter property, so the property is
        // reached through this.adapter.
        val adapter = binding.searchListView
        adapter.layoutManager = LinearLayoutManager(requireContext())
        adapter.adapter = this.adapter
        this.adapter.callback = PlaybackProgressListener(this)

        // Every observer uses viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.groupListLiveData.nonNullObserve(viewLifecycleOwner, ListRefreshAction(this))

        viewModel.searchResultsLiveData.nonNullObserve(viewLifecycleOwner, SearchResultsCallback(this))

        viewModel.badgeLiveData.nonNullObserve(viewLifecycleOwner, BookmarkBadgeVisibility(this))

        viewModel.navigationEvent.nonNullObserve(viewLifecycleOwner, FeedGroupInfoCallback(this))

        viewModel.refreshLiveData.nonNullObserve(viewLifecycleOwner, FeedGroupRefreshCallback(this))

        // Only the all-groups child shares this fragment's view model; the bookmark child is not
        // given it here.
        feedGroupAllFragment.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.searchPublicGroupButton.setOnClickListener {
            val context = requireContext()
            // The public group screen receives the view model's current team, not the teamIndex
            // argument.
            val currentTeamIndex = viewModel.currentTeamIndex()
            val intent = Intent(context, PublicFeedGroupActivity::class.java)
            intent.putExtra("TEAM_INDEX_EXTRA", currentTeamIndex)
            startActivity(intent)
        }

        binding.createGroupButton.setOnClickListener {
            val model = viewModel
            // Loads the current team and hands the result to FeedGroupTeamInfoCallback on the main
            // thread. The subscription joins the view model's compositeDisposable.
            val disposable = model.teamRepository.getTeam(model.currentTeamIndex())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FeedGroupTeamInfoCallback(model)::invoke)
            model.compositeDisposable.add(disposable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing TEAM_INDEX_EXTRA reads as 0, which is the case when newInstance got a null
        // teamIndex.
        teamIndex = requireArguments().getLong("TEAM_INDEX_EXTRA", 0L)
        // FEED_TYPE_EXTRA is required: the !! throws if it is absent, and newInstance always puts
        // it.
        feedType = requireArguments()["FEED_TYPE_EXTRA"]!! as FeedAction
        feedGroupBookmarkFragment = FeedGroupFragment.newInstance(teamIndex = null, feedType = feedType)
            .also {
                it.tabType = FeedTabType.BOOKMARK
                if (listener != null) {
                    it.setListener(listener!!)
                }
            }
        // The all-groups child gets team index 0L, while the bookmark child above gets null.
        feedGroupAllFragment = FeedGroupFragment.newInstance(teamIndex = 0L, feedType = feedType)
            .also {
                it.tabType = FeedTabType.ALL
                if (listener != null) {
                    it.setListener(listener!!)
                }
            }


        // Maps the 0 default to null, so a fragment made without a team leaves selectedTeamIndex
        // null.
        viewModel.selectedTeamIndex = if (teamIndex == 0L) null else teamIndex
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.grouplist_tab, container, false)
        // Bind the required child views; the last id tried is reported when one is missing
        var missingId = R.id.createGroupButton
        val createGroupButton = view.findViewById<MaterialButton>(R.id.createGroupButton)
        if (createGroupButton != null) {
            missingId = R.id.horizontalCenterGuide
            val horizontalCenterGuide = view.findViewById<Guideline>(R.id.horizontalCenterGuide)
            if (horizontalCenterGuide != null) {
                missingId = R.id.searchListView
                val searchListView = view.findViewById<RecyclerView>(R.id.searchListView)
                if (searchListView != null) {
                    missingId = R.id.searchPublicGroupButton
                    val searchPublicGroupButton = view.findViewById<MaterialButton>(R.id.searchPublicGroupButton)
                    if (searchPublicGroupButton != null) {
                        missingId = R.id.tab
                        val tab = view.findViewById<TabLayout>(R.id.tab)
                        if (tab != null) {
                            missingId = R.id.tabDivider
                            val tabDivider = view.findViewById<LinearLayout>(R.id.tabDivider)
                            if (tabDivider != null) {
                                missingId = R.id.tabPager
                                val tabPager = view.findViewById<SlideControlViewPager>(R.id.tabPager)
                                if (tabPager != null) {
                                    // The root view must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    _binding = GrouplistTabBinding(
                                        view as ConstraintLayout, createGroupButton, horizontalCenterGuide,
                                        searchListView, searchPublicGroupButton, tab, tabDivider, tabPager
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view up to tabDivider is found but tabPager is not, missingId is
        // R.id.tabPager and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // Release the view bindings
    override fun onDestroyView() {
        super.onDestroyView()
        // Once these are cleared, reading binding throws until onCreateView runs again.
        _binding = null
        bookmarkTabBinding = null
        allTabBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Disposes any load still running while paused; onResume starts a new load.
        if (viewModel.loadDisposable != null) {
            viewModel.loadDisposable?.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // loadGroups runs on every resume. reloadGroups also runs when the resumed activity is
        // MainViewActivity, ShareActivity or SelectFeedGroupActivity, or when shouldRefresh is
        // set, but never in search mode.
        viewModel.loadGroups()

        val current = TeamUPApplication.instance.activityTracker.resumedActivity
        if (current is MainViewActivity || current is ShareActivity || current is SelectFeedGroupActivity || shouldRefresh) {
            if (!searchMode) viewModel.reloadGroups()
        }
    }

    /**
     * Must be called before onCreate, because the children receive the listener only there.
     */
    override fun setListener(listener: FeedGroupCallback) {
        this.listener = listener
    }

    /**
     * Exposed as a field so the host can attach it to the search view.
     */
    @JvmField
    val queryListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            return false
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // Non-empty text filters the groups of every folder. Empty text only hides the list
            // and leaves filteredGroups as it was.
            if (newText.isNotEmpty()) {
                adapter.searchQuery = newText

                val data = viewModel.folderGroups
                val groups = mutableListOf<FeedGroupItemViewModel>()
                data.entries.forEach {
                    val feedGroups = it.value
                    val filtered = mutableListOf<FeedGroupItemViewModel>()
                    feedGroups.forEach {
                        // Partial-name match ignoring case: "team" matches "Team" and "Team A".
                        if (it.groupName.contains(newText, true)) {
                            filtered.add(it)
                        }
                    }

                    // Results keep the folder order, and within each folder the original group
                    // order.
                    groups.addAll(filtered)
                }

                // filteredGroups is refilled in place, so the LiveData gets the same list object
                // on each change.
                viewModel.filteredGroups.clear()
                viewModel.filteredGroups.addAll(groups)
                viewModel.searchResultsLiveData.value = viewModel.filteredGroups

                binding.searchListView.visibility = View.VISIBLE
            } else {
                binding.searchListView.visibility = View.GONE
            }

            return false
        }
    }

    @JvmField
    val searchListener = object : TeamUPSearchView.SearchExpandListener {
        override fun onSearchExpanded() {
            // Hides the tabs, the pager, both buttons and the search menu item while searching.
            searchMode = true

            binding.apply {
                tab.visibility = View.GONE
                tabPager.visibility = View.GONE
                searchPublicGroupButton.visibility = View.GONE
                createGroupButton.visibility = View.GONE
            }

            searchMenuItem?.isVisible = false
        }

        override fun onSearchCollapsed() {
            // Restores the tabs and pager, shows the buttons only for FEED_GROUP, and hides the
            // search list.
            searchMode = false

            binding.apply {
                tab.visibility = View.VISIBLE
                tabPager.visibility = View.VISIBLE
                searchPublicGroupButton.visibility =
                    if (feedType != FeedAction.FEED_GROUP) View.GONE else View.VISIBLE
                createGroupButton.visibility =
                    if (feedType != FeedAction.FEED_GROUP) View.GONE else View.VISIBLE
                searchListView.visibility = View.GONE
            }

            searchMenuItem?.isVisible = true
        }

    }

    companion object {

        /**
         * A null teamIndex leaves out the TEAM_INDEX_EXTRA key, so onCreate reads 0.
         */
        fun newInstance(teamIndex: Long?, feedType: FeedAction) = FeedGroupTabFragment().also {
            it.arguments = Bundle().apply {
                if (teamIndex != null) {
                    putLong("TEAM_INDEX_EXTRA", teamIndex)
                }
                putSerializable("FEED_TYPE_EXTRA", feedType)
            }
        }
    }
}
