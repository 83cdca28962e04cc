package com.peltavex.teamup.ui.userlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.data.model.EventInfoUser
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.TeamChildInfo
import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.AppComponent
import unnamed.BannerItem
import unnamed.BannerRepository
import unnamed.UserBookmarkTreeBuilder
import unnamed.BookmarkTreeJsonMapper
import unnamed.BookmarkUserInfo
import unnamed.BookmarkUserUseCase
import unnamed.DatabaseHelper
import unnamed.DepartmentRepository
import unnamed.DepartmentUserLoader2
import unnamed.EventHub
import unnamed.RoomRepository
import unnamed.FolderNode
import unnamed.UserBookmark
import unnamed.ValueHolder4
import unnamed.UserBookmarkRepository
import unnamed.Event
import unnamed.NoteType
import unnamed.OrganogramRepositoryHelper
import unnamed.ProfileRepository
import unnamed.TeamOrganizationCounter
import unnamed.TeamRepository
import unnamed.TeamUserRepository
import unnamed.TeamUpApiClient
import unnamed.UserGroupItem
import unnamed.UserIdsSaver

/**
 * The organisation tab of the main screen (UserListFragment): the departments and users of the
 * current team, one department at a time. At the team's root the team is one expandable group
 * (userGroups) holding the root departments and users; below it the rows start with a row back to
 * the parent, and userItems carries the path text ("Team > A > B") with the rows.
 */
class UserViewModel(
    val teamRepository: TeamRepository = AppComponent.get().teamRepository,
    private val profileRepository: ProfileRepository = AppComponent.get().profileRepository,
    private val api: TeamUpApiClient = AppComponent.get().api,
    val dynamicOrgRepository: OrganogramRepositoryHelper = AppComponent.get().organogramRepository
) : ViewModel() {

    val disposables = CompositeDisposable()
    var searchDisposable: Disposable? = null
    var userInfoDisposable: Disposable? = null
    var teamCountDisposable: Disposable? = null
    /** The list's load still running: a newer load or a group opened replaces it, so a late answer never covers them. */
    private var listLoad: Disposable? = null

    /** The path text (null at the root) and the rows of what is shown. */
    @JvmField
    val userItems = MutableLiveData<Pair<String?, List<UserGroupItem>>>()
    val userList = MutableLiveData<List<UserGroupItem>?>()
    /** The rows last shown, put back when the search closes. */
    var lastUserList: List<UserGroupItem>? = null
    val searchResults = MutableLiveData<List<UserGroupItem>?>()
    val searchEmptyVisible = MutableLiveData<Boolean>()
    /** Set when the search field's clear button empties the search. */
    val searchCleared = MutableLiveData<Boolean>()
    val bookmarkItems = MutableLiveData<List<UserGroupItem>>()
    /** Whether the "my department" menu item shows. */
    @JvmField
    val myDeptVisible = MutableLiveData<Boolean>()
    val currentDepartmentNameLiveData = MutableLiveData<String?>()
    val loadingVisible = MutableLiveData<Boolean>()
    val loadingEvent = MutableLiveData<Event<Unit>>()
    val moveLoadingEvent = MutableLiveData<Event<Unit>>()
    val loadingFinishedEvent = MutableLiveData<Event<Unit>>()
    val scrollTopEvent = MutableLiveData<Event<Unit>>()
    val listChangedEvent = MutableLiveData<Event<Unit>>()
    val errorEvent = MutableLiveData<Throwable>()
    val roomCreatedEvent = MutableLiveData<RoomInfo>()
    val inviteRetryEvent = MutableLiveData<Collection<*>>()
    val createRoomEvent = MutableLiveData<UserGroupItem.GroupUser>()
    /** The company banner shown above the list (NH teams). */
    val nhBanner = MutableLiveData<BannerItem>()
    /** Set when the team's organisation was counted again. */
    val completed = MutableLiveData<Boolean>()
    /** The last event about a user that arrived while the list was shown. */
    val eventInfo = MutableLiveData<Event<EventInfo>>()

    val roomRepository: RoomRepository by lazy { AppComponent.get().roomRepository }
    val userInfoRepository: EventHub by lazy { AppComponent.get().eventHub }
    val getNhBanner: BannerRepository by lazy {
        BannerRepository(AppComponent.get().app, AppComponent.get().configRepository, profileRepository)
    }
    val getUserBookmarks: BookmarkUserUseCase by lazy {
        BookmarkUserUseCase(UserBookmarkRepository(api), DepartmentRepository(DatabaseHelper.instance))
    }
    /** Counts what changed in the team's organisation (REFRESH_TEAM builds). */
    val teamCountUseCase: TeamOrganizationCounter by lazy { TeamOrganizationCounter(teamRepository) }
    private val userBookmarkRepository by lazy { UserBookmarkRepository(api) }
    val userRepository: TeamUserRepository by lazy { AppComponent.get().teamUserRepository }
    /** Reads the users of a department and of every department below it. */
    val departmentUserLoader: DepartmentUserLoader2 by lazy { DepartmentUserLoader2(DatabaseHelper.instance, userRepository) }
    /** The loading event under the name the department loader posts it by. */
    val eventLiveData: MutableLiveData<Event<Unit>>
        get() = loadingEvent
    /** The bookmark folders last loaded. */
    private var bookmarks: List<UserBookmark>? = null

    /** The favourites' groups as BookmarkTreeJsonMapper builds them: the top ("/"), and each group by path ("/a/b/"). */
    lateinit var rootFolder: FolderNode
    val folderMap = LinkedHashMap<String, FolderNode>()
    /** The path of the favourites' group shown, as a key of folderMap. */
    val shownBookmarkPath = ValueHolder4<String>()

    /** The favourites' groups as UserBookmarkTreeBuilder builds them: the top ("/"), and each group by id. */
    var bookmarkRoot = BookmarkNode("/", 0)
    val bookmarkNodes = HashMap<Long, BookmarkNode>()

    /** A favourites' group: the groups within it by name, and its colleagues; parentId 0 is the top. */
    class BookmarkNode(val name: String, val parentId: Long) {
        val id: Long = ++lastId
        val children = LinkedHashMap<String, BookmarkNode>()
        val items = ArrayList<BookmarkUserInfo>()

        private companion object {
            var lastId = 0L
        }
    }

    @JvmField
    var isRootGroup = true
    var isBookmarkMode = false
    /** The department shown; null at the team's root. */
    var currentItem: DepartmentInfo? = null
    /** Every department met so far, by index. */
    val departmentNodes = HashMap<Long, DepartmentInfo>()
    val departmentNames = HashMap<Long, String>()
    /** The team's group (or the favourites' header) at the root with its rows, shown when expanded (isSelected). */
    val userGroups = LinkedHashMap<UserGroupItem.GroupItem, List<UserGroupItem>>()

    /** The end of a load, under the name the load's error handler (UserLoadErrorHandler) posts it by. */
    val eventData: MutableLiveData<Event<Unit>>
        get() = loadingFinishedEvent

    /** The team shown, as the bookmark checks ask for it. */
    fun getTeamIndex(): Long = currentTeamIndex()

    /** Loads again what is shown: the favourites or the organisation. */
    fun reload() = if (isBookmarkMode) loadBookmarks(true) else refreshUserList(true)

    val myUserIndex: Long
        get() = profileRepository.getMyIndexNow()

    fun currentTeamIndex(): Long = teamRepository.getCurrentTeamIndexOrThrow()

    /** The colleague search of the team shown (SearchMapper). */
    val userSearch = UserSearch()

    inner class UserSearch {
        fun search(query: String) = dynamicOrgRepository.searchTeam(currentTeamIndex(), query)
    }

    fun performAction(action: () -> Unit) {
        action()
    }

    /** Shows the root of the current team. */
    fun loadUserList() {
        loadDepartment(0L, -1L)
    }

    fun loadDepartment(departmentIndex: Long, parentIndex: Long) {
        val teamIndex = currentTeamIndex()
        loadingVisible.value = true
        loadList(
            api.authApi.getDepartment(teamIndex, departmentIndex, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showDepartment(teamIndex, departmentIndex, parentIndex, it) }, ::showError)
        )
    }

    /** Runs a load of the list in place of the one still running. */
    private fun loadList(load: Disposable) {
        listLoad?.dispose()
        listLoad = load
        disposables.add(load)
    }

    /** Goes back to the row's department, or to the root. */
    fun openParent(parent: UserGroupItem.DerivedGroupItem) {
        if (parent.derived == NoteType.ROOT || parent.index == 0L) {
            loadUserList()
        } else {
            loadDepartment(parent.index, departmentNodes[parent.index]?.parent ?: 0L)
        }
    }

    /** Shows the users of a group, below a row back to the department they were opened from. */
    fun openUserGroup(
        group: UserGroupItem.UserGroupUI,
        departmentIndex: Long,
        parentIndex: Long,
        name: String,
        path: String?
    ) {
        val back = if (currentItem == null) {
            UserGroupItem.DerivedGroupItem(0L, name, 0L, NoteType.ROOT)
        } else {
            departmentNodes[departmentIndex]?.parent = parentIndex
            UserGroupItem.DerivedGroupItem(departmentIndex, name, 0L, NoteType.USER_GROUP)
        }
        isRootGroup = false
        listLoad?.dispose()
        loadingVisible.value = false
        if (isBookmarkMode) {
            shownBookmarkPath.value = bookmarks?.getOrNull(group.index.toInt())?.path
                ?.split("/")?.filter { it.isNotEmpty() }?.joinToString("") { "$it/" }?.let { "/$it" }
        }
        currentDepartmentNameLiveData.value = group.groupName
        val items = listOf<UserGroupItem>(back) + group.users
        lastUserList = items
        userItems.value = Pair((path ?: teamRepository.getCurrentTeamName()) + " > " + group.groupName, items)
        scrollTopEvent.value = Event(Unit)
    }

    /** Shows the department of the user. */
    fun goToUserDepartment(teamIndex: Long, userIndex: Long) {
        disposables.add(
            api.authApi.getUserProfile(userIndex, teamIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    user.department?.let { remember(teamIndex, it) }
                    loadDepartment(user.departmentId, departmentNodes[user.departmentId]?.parent ?: 0L)
                }, ::showError, { loadingVisible.value = false })
        )
    }

    /** The rows of the groups: each group, then its rows when it is expanded. */
    fun buildItems(groups: Map<UserGroupItem.GroupItem, List<UserGroupItem>>): List<UserGroupItem> {
        val items = ArrayList<UserGroupItem>()
        for ((group, rows) in groups) {
            items.add(group)
            if (group.isSelected) {
                items.addAll(rows)
            }
        }
        return items
    }

    /** Loads the user's bookmark folders and shows them; a first load (not a reload) scrolls to the top. */
    fun loadBookmarks(isReloaded: Boolean) {
        loadingVisible.value = true
        loadList(
            getUserBookmarks.fetchBookmarks(Unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bookmarks = it
                    showBookmarks()
                    if (!isReloaded) scrollTopEvent.value = Event(Unit)
                }, ::showError)
        )
    }

    /** Shows the bookmark folders last loaded, one row each; a row opens to its users. */
    fun showBookmarks() {
        val teamName = teamRepository.getCurrentTeamName()
        val rows = bookmarks.orEmpty().mapIndexed { position, bookmark ->
            UserGroupItem.UserGroupUI(
                position.toLong(),
                bookmark.path.trimEnd('/').substringAfterLast('/'),
                bookmark.users.map { toGroupUser(it, teamName) }
            )
        }
        isRootGroup = true
        // as at the team's root: no department and no path, which a group opened here would lead with
        currentItem = null
        currentDepartmentNameLiveData.value = null
        lastUserList = rows
        // under the favourites' header row, which folds them and opens the editor (BookmarkHolder)
        userGroups.clear()
        userGroups[UserGroupItem.LazyInitGroup()] = rows
        val items = buildItems(userGroups)
        userItems.value = Pair(null, items)
        bookmarkItems.value = items
        myDeptVisible.value = false
        loadingVisible.value = false
        loadingFinishedEvent.value = Event(Unit)
    }

    /**
     * Takes the user of the row out of the favourites' group shown and saves the groups
     * (BookmarkTreeJsonMapper), then shows the favourites again.
     */
    fun deleteBookmark(userIndex: Long) {
        val row = lastUserList.orEmpty().filterIsInstance<UserGroupItem.GroupUser>().firstOrNull { it.index == userIndex } ?: return
        if (shownBookmarkPath.value == null) return
        loadingVisible.value = true
        disposables.add(
            getUserBookmarks.fetchBookmarks(Unit)
                .flatMap(BookmarkTreeJsonMapper(this, shownBookmarkPath, row))
                .flatMapCompletable { userBookmarkRepository.postBookmark(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadBookmarks(true) }, ::showError)
        )
    }

    /** The colleagues last filed in the favourites, by team (UserIdsSaver). */
    val bookmarkedUserIds = HashMap<Long, List<Long>>()

    fun currentTeamId(): Long = currentTeamIndex()

    fun saveUserIds(teamId: Long, userIds: List<Long>) {
        bookmarkedUserIds[teamId] = userIds
    }

    /**
     * Files the colleagues in the favourites' top group (those not there yet) and saves the groups
     * (UserBookmarkClickListener), keeps their ids (UserIdsSaver) and shows the favourites again.
     */
    fun bookmarkUsers(teamIndex: Long, users: List<BookmarkUserInfo>) {
        loadingVisible.value = true
        disposables.add(
            getUserBookmarks.fetchBookmarks(Unit)
                .map(UserBookmarkTreeBuilder(this))
                .flatMapCompletable { root ->
                    root.items.addAll(users.filter { user -> root.items.none { it.userIndex == user.userIndex } })
                    userBookmarkRepository.postBookmark(bookmarkJson())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    UserIdsSaver(this).invoke(users)
                    loadBookmarks(true)
                }, ::showError)
        )
    }

    /** The favourites' groups from bookmarkRoot down, each with its path ("/", "/a/", "/a/b/") and its colleagues. */
    private fun bookmarkJson(): String {
        val folders = JsonArray()
        fun addFolder(node: BookmarkNode, path: String) {
            folders.add(JsonObject().apply {
                addProperty("path", path)
                add("users", JsonArray().apply {
                    node.items.forEach { user ->
                        add(JsonObject().apply {
                            addProperty("team_idx", user.teamIndex)
                            addProperty("user_idx", user.userIndex)
                        })
                    }
                })
            })
            node.children.values.forEach { addFolder(it, path + it.name + "/") }
        }
        addFolder(bookmarkRoot, "/")
        return folders.toString()
    }

    /** Raised when a list of users to show is empty (UserListLoadedHandler). */
    val emptyListEvent = MutableLiveData<Event<Unit>>()

    /** The team a list of users belongs to, as UserListLoadedHandler names it. */
    fun getClubId(): Long = currentTeamIndex()

    val myUserId: Long
        get() = myUserIndex

    /** Shows the users of the team by index, one row each (UserListLoadedHandler). */
    fun fetchUsers(teamIndex: Long, userIds: List<Long>) {
        loadingVisible.value = true
        val teamName = teamRepository.getCurrentTeamName()
        disposables.add(
            userRepository.getSimpleUserInfoList(teamIndex, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ users ->
                    val rows = users.map { toGroupUser(UserInfo().apply {
                        userId = it.userIndex
                        name = it.name
                        email = it.email
                        setProfileImage(it.profileImage)
                    }, null, teamName) }
                    lastUserList = rows
                    userList.value = rows
                    loadingVisible.value = false
                }, ::showError)
        )
    }

    /** Opens a chat room with the users (a row's user, or the users whose invite failed). */
    fun updateGroupUsers(joinedAt: Long, userIndices: List<Long>) {
        openRoom(userIndices)
    }

    fun inviteUsers(users: Collection<*>) {
        openRoom(users.filterIsInstance<Long>())
    }

    fun openRoom(userIndices: List<Long>) {
        loadingEvent.value = Event(Unit)
        disposables.add(
            roomRepository.createRoom(currentTeamIndex(), userIndices)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loadingFinishedEvent.value = Event(Unit) }
                .subscribe({ roomCreatedEvent.value = it }, ::showError)
        )
    }

    /** The team's users under the name the user event handler reads (UserEventHandler). */
    val teamUserRepository: TeamUserRepository get() = userRepository

    /** The organisation is shown, not the favourites: its changes show at once. */
    fun isOrgWatching(): Boolean = !isBookmarkMode

    /** Loads the department shown (or the root) again; a reload keeps the scroll position. */
    fun refreshUserList(isReloaded: Boolean) {
        val department = currentItem
        if (department == null) loadUserList() else loadDepartment(department.index, department.parent)
    }

    /** A user of the team shown was approved or blocked: what is shown is loaded again. */
    fun handleUserEvent(user: EventInfoUser) {
        if (user.teamId == currentTeamIndex()) reload()
    }

    /** Ends the search, as closing the search field does (EventResultHandler). */
    fun resetSearch() {
        clearSearch()
        searchResults.value = null
        userList.value = lastUserList
    }

    fun clearSearch() {
        searchDisposable?.dispose()
        searchResults.value = emptyList()
        searchEmptyVisible.value = false
    }

    private fun showDepartment(teamIndex: Long, departmentIndex: Long, parentIndex: Long, children: TeamChildInfo) {
        val departments = children.departments.orEmpty()
        departments.forEach { remember(teamIndex, it) }
        departmentNodes[departmentIndex]?.parent = parentIndex
        currentItem = departmentNodes[departmentIndex]
        isRootGroup = departmentIndex == 0L
        val teamName = teamRepository.getCurrentTeamName()
        val departmentName = departmentNames[departmentIndex]
        val rows = ArrayList<UserGroupItem>()
        departments.mapTo(rows) { UserGroupItem.SimpleGroupItem(it.index, it.name, 0L, null) }
        children.users.orEmpty().mapTo(rows) { toGroupUser(it, departmentName, teamName) }
        if (isRootGroup) {
            userGroups.clear()
            userGroups[UserGroupItem.GroupItem(teamIndex, teamName, true)] = rows
            currentDepartmentNameLiveData.value = null
            lastUserList = buildItems(userGroups)
            userItems.value = Pair(null, lastUserList!!)
        } else {
            val parentName = departmentNames[parentIndex]
            val back = if (parentIndex <= 0L || parentName == null) {
                UserGroupItem.DerivedGroupItem(0L, teamName, 0L, NoteType.ROOT)
            } else {
                UserGroupItem.DerivedGroupItem(parentIndex, parentName, 0L, NoteType.NORMAL)
            }
            rows.add(0, back)
            currentDepartmentNameLiveData.value = departmentName
            lastUserList = rows
            userItems.value = Pair(pathOf(departmentIndex, teamName), rows)
        }
        myDeptVisible.value = !isBookmarkMode
        loadingVisible.value = false
        loadingFinishedEvent.value = Event(Unit)
        scrollTopEvent.value = Event(Unit)
    }

    private fun remember(teamIndex: Long, department: DepartmentInfo) {
        department.teamIndex = teamIndex
        departmentNodes[department.index] = department
        departmentNames[department.index] = department.name
    }

    /** "Team > A > B" for B under A, as far up as the departments are known. */
    private fun pathOf(departmentIndex: Long, teamName: String): String {
        val names = ArrayList<String>()
        var node = departmentNodes[departmentIndex]
        val seen = HashSet<Long>()
        while (node != null && seen.add(node.index)) {
            names.add(0, node.name)
            node = if (node.parent > 0L) departmentNodes[node.parent] else null
        }
        names.add(0, teamName)
        return names.joinToString(" > ")
    }

    private fun toGroupUser(user: UserInfo, departmentName: String?, teamName: String) =
        UserGroupItem.GroupUser(
            index = user.userId,
            email = user.email,
            name = user.name,
            createdAt = 0L,
            department = departmentName,
            teamName = teamName,
            title = user.jobPosition,
            profileURL = user.getProfileImage().orEmpty(),
            level = 0,
            isOwner = false,
            positionString = user.jobPosition.orEmpty(),
            // not yet a favourite: a long press offers to file the colleague in the favourites
            isActive = false,
            updatedAt = 0L,
            label = user.label.orEmpty(),
            deviceCount = 0,
            isHidden = false,
            joinedAt = 0L
        )

    private fun toGroupUser(user: BookmarkUserInfo, teamName: String) =
        UserGroupItem.GroupUser(
            index = user.userIndex,
            email = user.email,
            name = user.name,
            createdAt = 0L,
            department = user.departmentName,
            teamName = teamName,
            title = user.position,
            profileURL = user.profileImage,
            level = 0,
            isOwner = false,
            positionString = user.position,
            isActive = true,
            updatedAt = 0L,
            label = "",
            deviceCount = 0,
            // a favourite: a long press offers to take it out of the favourites
            isHidden = true,
            joinedAt = 0L
        )

    private fun showError(throwable: Throwable) {
        loadingVisible.value = false
        errorEvent.value = throwable
    }

    override fun onCleared() {
        disposables.clear()
        searchDisposable?.dispose()
        userInfoDisposable?.dispose()
        teamCountDisposable?.dispose()
    }
}
