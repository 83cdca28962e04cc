/*
 * Shows a team's members as a tab of the main screen: department, group and user rows go through
 * one UserListAdapter, search results through a second one, and bookmark rows replace the main
 * list while bookmark mode is on. Row taps arrive in the handle… overrides and are passed to
 * UserViewModel, which owns the list state; onViewCreated wires that model's LiveData and events
 * back to the adapters, loading views, dialogs and activity title. onResume starts the list or
 * bookmark load plus the user-event and team-count streams, and onPause disposes those two
 * streams, so each visit to the tab opens them again. Adding a bookmark goes out to a path picker
 * and returns through onActivityResult under the same request code, which turns on bookmark mode.
 */
package unnamed

import androidx.fragment.app.Fragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.peltavex.teamup.custom.TeamUPSearchView
import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.InitNewsCountInfo
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.databinding.UserListViewBinding
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.bookmark.BookmarkEditActivity
import com.peltavex.teamup.ui.bookmark.BookmarkPathFinderActivity
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import com.peltavex.teamup.ui.profile.UserProfileActivity
import com.peltavex.teamup.ui.userlist.UserBookmarkDifferentTeamError
import com.peltavex.teamup.ui.userlist.UserBookmarkIsEmptyError
import com.peltavex.teamup.ui.userlist.UserViewModel
import com.peltavex.teamup.util.TooManyUserException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import retrofit2.HttpException
import java.util.ArrayList
import java.util.HashMap
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Both adapters are built with this fragment as their argument. The handle… overrides take
 * UserGroupItem rows and turn each one into a view model call or a screen start.
 */
class UserListFragment : HiltFragment(), MainViewActivity.NewsCountListener,
    NotiActionHandler, TabRefreshable {
    /** Set by the main screen while this tab is the shown page. */
    @JvmField var isPageSelected = false
    /**
     * Built once in onActivityCreated. userItems, bookmarkItems and userList all call setData on
     * it, so it shows whichever of them emitted last.
     */
    internal lateinit var userListAdapter: UserListAdapter
    /**
     * Adapter of the separate search list, fed only by searchResults.
     */
    private lateinit var userSearchListAdapter: UserListAdapter
    @JvmField
    var progressDialog: LoadingDialog? = null
    @JvmField
    var menuItem: MenuItem? = null
    @JvmField
    var searchView: TeamUPSearchView? = null
    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation and keeps
     * lastUserList, bookmark mode and department names across it.
     */
    val viewModel: UserViewModel by viewModels()
    @JvmField
    val searchListener: TeamUPSearchView.SearchExpandListener =
        object : TeamUPSearchView.SearchExpandListener {
            // Expanding search gives the search list an empty start and clears the main list;
            // postValue lets this run off the main thread, and the values land on a later
            // main-loop turn.
            override fun onSearchExpanded() {
                viewModel.searchResults.postValue(emptyList())
                viewModel.userList.postValue(null)
            }

            // Collapsing search clears the query state and restores the main list from
            // lastUserList, which undoes the expand step.
            override fun onSearchCollapsed() {
                viewModel.clearSearch()
                // A null here and the empty list posted on expand both reach the adapter as an
                // empty list, through orEmpty in onViewCreated.
                viewModel.searchResults.postValue(null)
                viewModel.userList.postValue(viewModel.lastUserList)
            }
        }
    @JvmField
    var focusListener: View.OnFocusChangeListener = SearchFocusListener
    @JvmField
    var queryTextListener: SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            // Queries shorter than 2 characters only get an alert. For example, "a" shows the
            // too-short dialog and starts no search, while "ab" hides the empty-result text and
            // runs searchTeam for the current team.
            override fun onQueryTextSubmit(query: String): Boolean {
                if (query.length < 2) {
                    AlertDialogBuilder(requireActivity()).apply {
                        setTitle(R.string.too_short_query_error)
                        show()
                    }
                } else {
                    viewModel.run {
                        if (query.isEmpty()) {
                            clearSearch()
                        } else {
                            searchEmptyVisible.value = false
                            if (query.length >= 2) {
                                // SearchResultRecorder stores the result in the view model before
                                // the scheduler switch from compose. SearchResultConsumer receives
                                // it after the switch, together with the query. Failures only
                                // reach SearchErrorLogger.
                                searchDisposable = dynamicOrgRepository.searchTeam(currentTeamIndex(), query)
                                    .doOnSuccess(SearchResultRecorder(this))
                                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                                    .subscribeBy(
                                        onError = SearchErrorLogger,
                                        onSuccess = SearchResultConsumer(this, query)
                                    )
                            }
                        }
                    }
                }
                // Returning true marks the submit as handled by this listener, so the SearchView
                // does not run its default submit action.
                return true
            }

            // Only clearing the field acts; typing does not search, so results change only on
            // submit. Returning false leaves the default handling in place.
            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isEmpty()) {
                    viewModel.clearSearch()
                }
                return false
            }
        }

    lateinit var teamRepository: TeamRepository
    /**
     * Must be set before onActivityCreated, which calls loadProfile on it.
     */
    lateinit var myProfileRepository: ProfileRepository
    /**
     * Inflated in onCreateView; every view lookup and observer after that reads it.
     */
    lateinit var binding: UserListViewBinding

    /**
     * Read in onResume and handed to loadBookmarks when bookmark mode is on.
     */
    internal var isReloaded = false

    /** The view model under the name the user event handler reads (UserEventHandler). */
    val userViewModel: UserViewModel get() = viewModel
    /**
     * Created lazily by findCachedView. It is cleared in onDestroyView so that views from a
     * destroyed hierarchy are not returned for a new one.
     */
    private var viewIdCache: HashMap<Int, View?>? = null

    /**
     * Stores the department's name under its index before loading it. The second argument is the
     * index of the current item, or 0 when nothing is open.
     */
    override fun handleSimpleGroupItem(departmentUI: UserGroupItem.SimpleGroupItem) {
        viewModel.run {
            departmentNames[departmentUI.index] = departmentUI.name
            loadDepartment(departmentUI.index, currentItem?.index ?: 0L)
        }
    }

    /**
     * Handles the same row type as handleSimpleGroupItem, but the load goes through performAction
     * with a DepartmentUserLoader.
     */
    override fun handleSimpleGroupItemAlt(departmentUI: UserGroupItem.SimpleGroupItem) {
        viewModel.performAction(DepartmentUserLoader(viewModel, departmentUI))
    }

    /**
     * Toggles the group open or shut in place, then rebuilds every row from userGroups. Null is
     * passed as the pair's first value.
     */
    override fun handleGroupItem(groupUI: UserGroupItem.GroupItem) {
        viewModel.run {
            groupUI.isSelected = !groupUI.isSelected
            userItems.value = Pair(null, buildItems(userGroups))
        }
    }

    override fun handleDerivedGroupItem(parentUI: UserGroupItem.DerivedGroupItem) {
        viewModel.openParent(parentUI)
    }

    /**
     * Inside a department, the two indices come from that DepartmentInfo's index and parent;
     * otherwise the current team index is paired with -1. For example, a department with index 12
     * and parent 3 gives (12, 3), and the top level gives (team, -1). Both name and email fall
     * back to the current team name when no department name or pair value is set.
     */
    override fun handleUserGroupUi(userGroupUI: UserGroupItem.UserGroupUI) {
        val team = viewModel.currentItem
        val (teamIndex, userIndex) = (team as? DepartmentInfo)?.let {
            it.index to it.parent
        } ?: (viewModel.currentTeamIndex() to -1L)
        val name = viewModel.currentDepartmentNameLiveData.value ?: viewModel.teamRepository.getCurrentTeamName()
        val email = viewModel.userItems.value?.first ?: viewModel.teamRepository.getCurrentTeamName()
        viewModel.openUserGroup(userGroupUI, teamIndex, userIndex, name, email)
    }

    override fun handleGroupUser(userUI: UserGroupItem.GroupUser) {
        viewModel.performAction(UserGroupUpdater(viewModel, userUI))
    }

    /**
     * Opens the profile using the current team index and the row user's index.
     */
    override fun handleGroupUserShown(userUI: UserGroupItem.GroupUser) {
        val context = requireContext()
        UserProfileActivity.start(
            context,
            viewModel.currentTeamIndex(),
            userUI.index
        )
    }

    override fun handleGroupUserAction(
        userUI: UserGroupItem.GroupUser,
        flipType: UserListAdapter.BookmarkAction
    ) {
        // Dispatches the three bookmark actions of a user row.
        when (flipType) {
            UserListAdapter.BookmarkAction.ADD_BOOKMARK -> {
                val parent = requireActivity()
                // index is the user's own team from the repository, while targetUserTeamIndex is
                // the team currently shown in the view model.
                val index = teamRepository.getCurrentTeamIndexOrThrow()
                val targetUserTeamIndex = viewModel.currentTeamIndex()
                val targetUserIndex = userUI.index
                (parent as BaseActivity).startActivityForResult(Intent(parent, BookmarkPathFinderActivity::class.java).apply {
                    putExtra("INTENT_MY_TEAM_INDEX", index)
                    putExtra("currentPath", "/")
                    val excludedDir = ArrayList<String>()
                    putExtra("excludedDir", excludedDir)
                    putExtra("purpose", 706)
                    putExtra("INTENT_USER_TEAM_INDEX", targetUserTeamIndex)
                    putExtra("userIndex", targetUserIndex)
                },
                    706
                )
            }
            UserListAdapter.BookmarkAction.DELETE_BOOKMARK -> {
                // Deletion waits for a yes in the dialog; no only closes it.
                AlertDialogBuilder(requireActivity()).apply {
                    title = getString(R.string.delete_bookmark_dialog_title)
                    message = getString(R.string.delete_bookmark_dialog_content)
                    setPositiveButton(R.string.dialog_yes) {
                        handleDeleteBookmark(userUI)
                    }
                    setNegativeButton(R.string.dialog_no, null)
                    show()
                }
            }
            UserListAdapter.BookmarkAction.GO_ORGANIZATION -> {
                viewModel.run {
                    val targetUserIndex = userUI.index
                    // Shows the move-loading view first, so it is visible while the view model
                    // opens the department that holds this user.
                    moveLoadingEvent.value = Event(Unit)
                    goToUserDepartment(currentTeamIndex(), targetUserIndex)
                }
            }
        }
    }

    object SearchFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                // getGaTracker may return null, and then no event is sent.
                getGaTracker()?.let {
                    StringUtils.sendEvent(
                        "05_Search",
                        "0501_Search",
                        "050101_Colleagues",
                        it
                    )
                }
            }
        }

    }

    /** Loads the favourites with the row's user and opens a room with them (NoteSentItemClickListener). */
    fun loadUserBookmarks(userUI: UserGroupItem.GroupUser) = createBookmarkRoom(userUI)

    private fun handleDeleteBookmark(userUI: UserGroupItem.GroupUser) {
        viewModel.deleteBookmark(userUI.index)
    }

    /**
     * Builds the current department's path, shows loading, then fetches the bookmarks, collects
     * the users under that path together with the row user, and creates a room from them. Errors
     * and completion go to handlers bound to the view model.
     */
    private fun createBookmarkRoom(userUI: UserGroupItem.GroupUser) {
        viewModel.run {
            val department = currentItem as? DepartmentInfo
            // Path of the current department, built from the root down: "/root/child/"
            val path = if (department == null) {
                "/"
            } else {
                // Walks from the current department up through parent links until a parent has no
                // node, collecting names from the leaf upward; the loop below reverses them. For
                // example, Sales (parent Root) and Root (no node above) give [Sales, Root] and the
                // path "/Root/Sales/".
                val names = ArrayList<String>()
                var node = departmentNodes[department.index]
                do {
                    // The !! requires the current department itself to have a node in
                    // departmentNodes; if it is missing, this throws NullPointerException.
                    names.add(node!!.name)
                    node = departmentNodes[node.parent]
                } while (node != null)
                val sb = StringBuilder("/")
                for (position in names.size - 1 downTo 0) {
                    sb.append(names[position] + "/")
                }
                sb.toString()
            }
            loadingEvent.value = Event(Unit)
            val disposable = getUserBookmarks.fetchBookmarks(Unit)
                .flatMap(BookmarkUserCollector(this, path, userUI))
                .flatMapCompletable(BookmarkRoomCreator(this))
                .compose(SchedulerProvider.ioToMainThreadSchedulers<Any>())
                .subscribeBy(
                    onError = RoomCreationErrorHandler(this),
                    onComplete = RoomCreationCompleteAction(this)
                )
            // Kept in the view model's disposables together with its other subscriptions.
            disposables.add(disposable)
        }
    }

    /**
     * A non-null banner shows the layout and loads the same URL twice: at full size into
     * bannerImage, and as a bitmap at a tenth of the target size with a blur into the background.
     * Disk and memory caching are off for both, so each call fetches the image again. A null
     * banner hides the layout.
     */
    private fun showBanner(banner: BannerItem?) {
        if (banner != null) {
            // The !! needs the fragment's view to exist, because findCachedView returns null when
            // there is none.
            findCachedView(R.id.bannerLayout)!!.visibility = View.VISIBLE
            Glide.with(this)
                .load(banner.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(findCachedView(R.id.bannerImage) as ImageView)
            val background = findCachedView(R.id.bannerLayout)!!.findViewById<ImageView>(R.id.bannerBackground)
            Glide.with(this)
                .asBitmap()
                .load(banner.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .sizeMultiplier(0.1f)
                .transform(BlurTransformation())
                .into(background)
        } else {
            findCachedView(R.id.bannerLayout)!!.visibility = View.GONE
        }
    }

    /**
     * Maps each error type to one alert. HttpException and any unlisted error share the same
     * title. The two bookmark errors build their dialog with the nullable activity, while the
     * others use requireActivity.
     */
    private fun handleError(throwable: Throwable) {
        when (throwable) {
            is TooManyUserException -> {
                val maxUserCount = throwable.maxUserCount
                AlertDialogBuilder(requireActivity()).apply {
                    setTitle(R.string.chat_error_too_many_user)
                    // The exception's limit fills the format argument of chat_max_user; a limit of
                    // 100, for example, puts 100 into the text.
                    message = resources.getString(R.string.chat_max_user, maxUserCount)
                    setPositiveButton(android.R.string.yes) {
                        dialog.dismiss()
                    }
                    show()
                }
            }
            is HttpException -> {
                AlertDialogBuilder(requireActivity()).apply {
                    setTitle(R.string.occur_error)
                    show()
                }
            }
            is UserBookmarkIsEmptyError -> {
                AlertDialogBuilder(activity).apply {
                    setTitle(R.string.error_create_room_no_user)
                    show()
                }
            }
            is UserBookmarkDifferentTeamError -> {
                AlertDialogBuilder(activity).apply {
                    setTitle(R.string.error_create_room_has_different_team)
                    show()
                }
            }
            else -> {
                AlertDialogBuilder(requireActivity()).apply {
                    setTitle(R.string.occur_error)
                    show()
                }
            }
        }
    }

    /**
     * Confirm repeats the invite with the same users; cancel drops them.
     */
    internal fun showInviteRetryDialog(users: Collection<*>) {
        AlertDialogBuilder(requireActivity()).apply {
            setTitle(R.string.error_invite_retry)
            setNegativeButton(R.string.dialog_cancel, null)
            setPositiveButton(R.string.dialog_confirm) {
                viewModel.inviteUsers(users)
            }
            show()
        }
    }

    private fun startChat(room: RoomInfo) {
        // Called when roomCreatedEvent fires and through startChatActivity.
        startActivity(ChatActivity.createIntent(activity, room, true, 1, 872415232))
    }

    companion object {
        /** Opens the room's chat from the fragment. */
        @JvmStatic
        fun startChatActivity(fragment: UserListFragment, room: RoomInfo) = fragment.startChat(room)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This screen is registered as coworkerListener only when it is hosted by MainViewActivity.
        if (context is MainViewActivity) {
            context.coworkerListener = this
        }
    }

    /**
     * Hides the toolbar and loads the user's own profile. Both adapters and their layout managers
     * are created only when the list has no adapter yet; otherwise the existing main adapter is
     * told its data changed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<View>(R.id.toolbar).visibility = View.GONE
        myProfileRepository.loadProfile()

        binding.let {
            if (it.userList.adapter == null) {
                userListAdapter = UserListAdapter(this).apply {
                    binding.userList.adapter = this
                }
                binding.userList.layoutManager = LinearLayoutManager(requireContext())
                userSearchListAdapter = UserListAdapter(this).apply {
                    binding.userSearchList.adapter = this
                }
                binding.userSearchList.layoutManager =
                    LinearLayoutManager(requireContext())
            } else {
                userListAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only request code 706 with RESULT_OK acts. It shows loading and turns on bookmark mode, so
     * the next onResume loads bookmarks instead of the user list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            706 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.loadingEvent.value = Event(Unit)
                    viewModel.isBookmarkMode = true
                }
            }
        }
    }

    /**
     * Runs on every resume. It fetches the banner when isNhTeam is set, then loads either the
     * bookmarks or the user list, then subscribes to user events and, when REFRESH_TEAM is set, to
     * the team count. The last two are stored in fields and disposed in onPause.
     */
    override fun onResume() {
        super.onResume()
        viewModel.run {
            // this@UserListFragment selects the fragment's flag, because inside run the receiver
            // is the view model.
            val isReloaded = this@UserListFragment.isReloaded
            if (FeatureFlags.isNhTeam) {
                val disposable = getNhBanner.getBannerImage(Unit)
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribeBy(onSuccess = NhBannerAction(this))
                disposables.add(disposable)
            }
            if (isBookmarkMode) {
                loadBookmarks(isReloaded)
            } else {
                loadUserList()
            }

            // The stream runs on the io scheduler and delivers on the main thread, so
            // UserInfoObserver runs on the main thread; errors only go to ErrorLogger4.
            userInfoDisposable = userInfoRepository.eventRelay
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    UserInfoObserver(this),
                    ErrorLogger4
                )
            if (BuildConfig.REFRESH_TEAM) {
                val teamIndex = currentTeamIndex()
                // The organisation count for the current team passes through TeamCheckMapper and
                // is then handed to UserListConsumer.
                teamCountDisposable = teamCountUseCase.countTeamOrganizations(
                    TeamOrganizationCounter.TeamCountParam(TeamOrganizationCounter.TeamMode.TeamIndexMode(teamIndex))
                ).compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .map(TeamCheckMapper(this))
                    .subscribe(UserListConsumer(this), ErrorLogger4)
            }
        }
    }

    override fun refresh() {
    }

    /**
     * In bookmark mode, the title observer receives null and the bookmarks are shown again;
     * otherwise the user list reloads.
     */
    override fun onPageRefresh() {
        viewModel.run {
            if (isBookmarkMode) {
                currentDepartmentNameLiveData.value = null
                showBookmarks()
            } else {
                loadUserList()
            }
        }
    }

    override fun onNewsCountChanged(newsCountInfo: InitNewsCountInfo) {
       // Ignored
    }

    override fun onDismiss() {
        val context = requireContext()
        // Opens the bookmark editor for the user's own team.
        context.startActivity(Intent(context, BookmarkEditActivity::class.java).apply {
            putExtra("TEAM_INDEX_EXTRA", teamRepository.getCurrentTeamIndexOrThrow())
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through the fragment's own layoutInflater rather than the inflater argument,
        // without attaching to the container.
        binding = UserListViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached references to the destroyed views.
        viewIdCache?.clear()
    }

    /**
     * Only action_go_to_my_dept acts, opening the department of the user's own index. True is
     * returned for every item, so each menu selection counts as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_go_to_my_dept -> {
                viewModel.run {
                    goToUserDepartment(currentTeamIndex(), myUserIndex)
                }
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Only the two streams held in fields are stopped; subscriptions in disposables keep
        // running.
        viewModel.apply {
            userInfoDisposable?.dispose()
            teamCountDisposable?.dispose()
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops with the view and is added again
     * for each new view. searchResults and userList turn null into an empty list before calling
     * setData.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            roomCreatedEvent.nonNull(viewLifecycleOwner) {
                startChat(it)
            }
            loadingFinishedEvent.nonNull(viewLifecycleOwner) {
                // The loading view is hidden here and when loadingVisible is false. It is shown by
                // loadingEvent, moveLoadingEvent and loadingVisible being true.
                binding.userListLoadingView.root.visibility = View.GONE
            }
            errorEvent.nonNull(viewLifecycleOwner) {
                handleError(it)
            }
            inviteRetryEvent.nonNull(viewLifecycleOwner) {
                showInviteRetryDialog(it)
            }
            nhBanner.nonNull(viewLifecycleOwner) {
                showBanner(it)
            }
            loadingEvent.nonNull(viewLifecycleOwner) {
                binding.userListLoadingView.root.visibility = View.VISIBLE
            }
            scrollTopEvent.nonNull(viewLifecycleOwner) {
                binding.userList.scrollToPosition(0)
            }
            listChangedEvent.nonNull(viewLifecycleOwner) {
                userListAdapter.notifyDataSetChanged()
            }
            userItems.nonNull(viewLifecycleOwner) {
                // The pair's first value goes to setData's first parameter, and the second is the
                // row list.
                userListAdapter.setData(it.first, it.second)
            }
            searchResults.observe(viewLifecycleOwner, {
                userSearchListAdapter.setData(null, it.orEmpty())
            })
            searchEmptyVisible.nonNull(viewLifecycleOwner) {
                binding.userSearchEmptyText.visibility = if (it) View.VISIBLE else View.GONE
            }
            // Observed with viewLifecycleOwner like the other events.
            moveLoadingEvent.nonNull(viewLifecycleOwner) {
                binding.userListLoadingView.root.visibility = View.VISIBLE
            }
            loadingVisible.nonNull(viewLifecycleOwner) {
                binding.userListLoadingView.root.visibility = if (it) View.VISIBLE else View.GONE
            }
            bookmarkItems.observe(viewLifecycleOwner, {
                userListAdapter.setData(null, it)
            })
            userList.observe(viewLifecycleOwner, {
                userListAdapter.setData(null, it.orEmpty())
            })
            currentDepartmentNameLiveData.observe(viewLifecycleOwner, {
                // A null name from onPageRefresh sets the activity title to null.
                requireActivity().title = it
            })
            // Observed with viewLifecycleOwner like the other events.
            createRoomEvent.nonNull(viewLifecycleOwner) {
                createBookmarkRoom(it)
            }
            // A user event of the team (a member left, was approved or blocked) updates the list.
            eventInfo.nonNull(viewLifecycleOwner, UserEventHandler(this@UserListFragment))
        }
    }

    /**
     * Looks an id up in the view and caches it. A cached null is looked up again on the next call,
     * since it cannot be told apart from a missing key. Returns null without caching when the
     * fragment has no view.
     */
    private fun findCachedView(id: Int): View? {
        val cache = viewIdCache ?: HashMap<Int, View?>().also { viewIdCache = it }
        var cachedView = cache[id]
        if (cachedView == null) {
            val root = view ?: return null
            cachedView = root.findViewById(id)
            cache[id] = cachedView
        }
        return cachedView
    }
}
