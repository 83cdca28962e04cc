/*
 * Shows a team's public feed groups from PublicFeedGroupViewModel. onCreate wires the sort
 * buttons, the search view and the list, routes each LiveData to a helper object that receives
 * this activity, then starts the view model with the intent's team index. A row tap loads the
 * group through openGroup, and showFeedGroupInfo opens its timeline for a result. The StateChange
 * that comes back removes or updates that row. The subscribe button either goes to the leave path
 * or asks before joining.
 */
package com.peltavex.teamup.ui.publicfeedgroup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity
import unnamed.ActivityFeedInfoObserver
import unnamed.ActivityPublicFeedGroupBinding
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.CountTextUpdater
import unnamed.ExitConditionLoader
import unnamed.ExitGroupDialogHandler
import unnamed.GroupNameConsumer
import unnamed.PublicFeedGroupClickListener
import unnamed.PublicFeedGroupCloseListener
import unnamed.PublicFeedGroupEvent
import unnamed.PublicFeedGroupOwner
import unnamed.PublicFeedGroupScrollListener
import unnamed.PublicFeedGroupStateConsumer
import unnamed.PublicFeedGroupStateHandler
import unnamed.PublicGroupAdapter
import unnamed.PublicGroupListUpdater
import unnamed.SearchClearClickListener
import unnamed.SearchFocusListener
import unnamed.SearchQueryListener

/**
 * A team's public feed groups (opened with TEAM_INDEX_EXTRA): sort, search, open, join and leave
 * them.
 */
class PublicFeedGroupActivity : BaseActivity(), PublicFeedGroupOwner {

    /**
     * Gives the PublicFeedGroupOwner helpers this activity.
     */
    override val activity: PublicFeedGroupActivity get() = this

    /**
     * viewModels() without a factory uses the view model's no-argument constructor.
     */
    val viewModel: PublicFeedGroupViewModel by viewModels()

    lateinit var binding: ActivityPublicFeedGroupBinding

    /** What the screen shows besides the list. */
    class ViewState {
        /** The search word the list was loaded for. */
        var groupName: String? = null
    }

    /**
     * renderState copies viewState.groupName into the adapter's search query on each state change.
     */
    val viewState = ViewState()

    /**
     * A row tap passes the row's feedGroup to openGroup, which loads it before anything opens.
     */
    val adapter = PublicGroupAdapter(
        onPublicGroupClick = { viewModel.openGroup(it.feedGroup) },
        onSubscribeButtonClick = { groupId, groupName, state -> onSubscribeClick(groupId, groupName, state) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublicFeedGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        findViewById<View>(R.id.public_group_close).setOnClickListener(PublicFeedGroupCloseListener(this))
        // The three sort buttons share one listener class and are told apart by index 0, 1 and 2.
        findViewById<View>(R.id.public_group_sort_name).setOnClickListener(PublicFeedGroupClickListener(0, this))
        findViewById<View>(R.id.public_group_sort_created).setOnClickListener(PublicFeedGroupClickListener(1, this))
        findViewById<View>(R.id.public_group_sort_subscribe).setOnClickListener(PublicFeedGroupClickListener(2, this))

        val searchView = binding.publicGroupSearchView
        searchView.setOnQueryTextListener(SearchQueryListener(this))
        searchView.setOnQueryTextFocusChangeListener(SearchFocusListener(this, searchView))
        // The close button is looked up by appcompat's id; if it is absent, no listener is set.
        searchView.findViewById<View>(androidx.appcompat.R.id.search_close_btn)
            ?.setOnClickListener(SearchClearClickListener(this, searchView))

        binding.publicGroupList.layoutManager = LinearLayoutManager(this)
        binding.publicGroupList.adapter = adapter
        binding.publicGroupList.addOnScrollListener(PublicFeedGroupScrollListener(this))

        viewModel.groups.observe(this) { PublicGroupListUpdater(this).invoke(it) }
        viewModel.groupCount.observe(this) { CountTextUpdater(this).invoke(it) }
        viewModel.emptyState.observe(this) { PublicFeedGroupStateHandler(this).invoke(it) }
        viewModel.state.observe(this) { PublicFeedGroupStateConsumer(this).invoke(it) }
        viewModel.selectedGroupName.observe(this, GroupNameConsumer(this))
        viewModel.feedGroupInfo.observe(this) { ActivityFeedInfoObserver(this).invoke(it) }
        viewModel._groupExitAction.observe(this) { ExitGroupDialogHandler(this).invoke(it) }
        // Only a Failed event shows a toast; any other event is ignored here.
        viewModel.events.observe(this) { holder ->
            if (holder.take() == PublicFeedGroupEvent.Failed) {
                Toast.makeText(this, R.string.occur_error, Toast.LENGTH_SHORT).show()
            }
        }

        // A missing extra starts the list for team index 0.
        viewModel.start(intent.getLongExtra("TEAM_INDEX_EXTRA", 0L))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without a StateChange, or with another request code, changes nothing.
        val change = data?.getParcelableExtra<StateChange>("visitTimelineFinished")
        if (requestCode == VISIT_TIMELINE_REQUEST && change != null) {
            // isGroupDeleted 1 drops the row; any other value keeps it and updates its
            // subscription and counts.
            if (change.isGroupDeleted == 1) {
                viewModel.removeFeedGroup(change.feedGroupId)
            } else {
                viewModel.updateFeedGroup(change.feedGroupId, change.isSubscribed, change.userCount, change.feedCount)
            }
        }
    }

    override fun onDestroy() {
        // The view model's requests are cancelled here as well as in its onCleared.
        viewModel.disposables.clear()
        super.onDestroy()
    }

    /** Ends the search: the whole list again. */
    fun closeSearch() {
        // The query is cleared without being submitted, focus leaves the field, the adapter's
        // search query is dropped and the first unsearched page reloads.
        binding.publicGroupSearchView.setQuery("", false)
        binding.publicGroupSearchView.clearFocus()
        adapter.searchQuery = null
        viewModel.resetSearch()
    }

    private fun onSubscribeClick(groupId: Long, groupName: String, state: Int) {
        // State 1 goes straight to ExitConditionLoader with 1; any other state first asks to
        // subscribe, and only Yes runs ExitConditionLoader with 0.
        if (state == 1) {
            ExitConditionLoader(this, groupId, 1).invoke()
        } else {
            val builder = AlertDialogBuilder(this)
            builder.message = getString(R.string.confirm_subscribe_public_group, groupName)
            builder.setPositiveButton(R.string.dialog_yes) { ExitConditionLoader(this, groupId, 0).invoke() }
            builder.setNegativeButton(R.string.dialog_no, null)
            builder.show()
        }
    }

    /** Asks before leaving a group; unsubscribe leaves it. */
    fun showExitConfirm(messageResId: Int, unsubscribe: () -> Unit) {
        val builder = AlertDialogBuilder(this)
        builder.setDescriptionRes(messageResId)
        // Yes runs unsubscribe; No only closes the dialog.
        builder.setPositiveButton(R.string.dialog_yes) { unsubscribe() }
        builder.setNegativeButton(R.string.dialog_no, null)
        builder.show()
    }

    companion object {
        @JvmStatic
        fun getViewModel(activity: PublicFeedGroupActivity): PublicFeedGroupViewModel = activity.viewModel

        @JvmStatic
        fun renderState(activity: PublicFeedGroupActivity, state: PublicFeedGroupViewModel.State) {
            // The spinner shows only while the state is LOADING.
            activity.findViewById<View>(R.id.public_group_progress).visibility =
                if (state == PublicFeedGroupViewModel.State.LOADING) View.VISIBLE else View.GONE
            activity.adapter.searchQuery = activity.viewState.groupName
        }

        @JvmStatic
        fun showFeedGroupInfo(activity: PublicFeedGroupActivity, feedGroupInfo: FeedGroupInfo) {
            val intent = Intent(activity, TimeLineGroupMainActivity::class.java)
            intent.putExtra("FeedGroupInfo", feedGroupInfo)
            // The request code lets onActivityResult pick up the StateChange that the timeline
            // returns.
            activity.startActivityForResult(intent, VISIT_TIMELINE_REQUEST)
        }

        private const val VISIT_TIMELINE_REQUEST = 1
    }
}
