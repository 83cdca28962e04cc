package com.peltavex.teamup.ui.select.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.TeamChildInfo
import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.rnc.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import unnamed.AppComponent
import unnamed.InvalidUserErrorHandler
import unnamed.NoticeResolver
import unnamed.ItemKey
import unnamed.OrganizationElement
import unnamed.RoomInfoConsumer
import unnamed.RoomRepository
import unnamed.SelectUserController
import unnamed.SelectUserEvent
import unnamed.SelectUserState
import unnamed.SelectUserSearchMapper
import unnamed.SelectionCache
import unnamed.OrganogramRepositoryHelper
import com.peltavex.teamup.api.retrofit.response.SimpleDepartmentInfo
import com.peltavex.teamup.api.retrofit.response.TeamSearchResult
import unnamed.TeamListObserver
import unnamed.TeamRepository
import unnamed.TeamUpApiClient
import unnamed.UserAttachmentSubmitter
import unnamed.UserMaxCountChecker
import unnamed.UserMaxCountHolder

/**
 * The user selection screen (SelectUserActivity): the teams to choose from when no team is given,
 * then the departments and users of the team, one department at a time, and the users picked,
 * in the order picked. The mode says what the pick is for: 3 starts a chat with the users, 4
 * brings them into currentRoom (SameRoom or DifferentRoom tells which room they are in then),
 * any other mode hands their ids back for targetId (Attach).
 */
class SelectUserViewModel(
    private val teamRepository: TeamRepository = AppComponent.get().teamRepository,
    private val roomRepository: RoomRepository = AppComponent.get().roomRepository,
    private val api: TeamUpApiClient = AppComponent.get().api,
    private val selectionCache: SelectionCache = AppComponent.get().selectionCache,
    private val organogramRepository: OrganogramRepositoryHelper = AppComponent.get().organogramRepository
) : ViewModel(), UserMaxCountHolder {

    /** What both lists mark: the picked items, and the users that can't be picked. */
    class SelectionState(val selectedItems: Set<ItemKey>, val excludes: Set<Long>)

    var mode = 0
    /** The team picked from; null while the teams are shown. */
    var teamIndex: Long? = null
    /** What the picked ids are handed back for (the team of the pick). */
    var targetId: Long? = null
    var currentRoom: RoomInfo? = null
    /** Users already in (the room's members): shown greyed, not pickable. */
    var excludes: Set<Long> = emptySet()
    /** The key of the opening screen's selection in SelectionCache (e.g. "note_cc"): picked from and handed back to. */
    var selectionKey: String? = null

    /** The picked items by key, in the order picked. */
    val attachedItems = LinkedHashMap<ItemKey, OrganizationElement>()
    val teams = ArrayList<Any?>()

    val items = MutableLiveData<List<OrganizationElement>>()
    val searchItems = MutableLiveData<List<OrganizationElement>>()
    val path = MutableLiveData<String>()
    val organizationVisible = MutableLiveData<Boolean>()
    val stateLiveData = MutableLiveData<SelectUserController>()
    val selection = MutableLiveData<SelectionState>()
    val userState = MutableLiveData<SelectUserState>()
    val events = MutableLiveData<SelectUserEvent>()
    val roomCreated = MutableLiveData<RoomInfo>()

    /** The departments met so far, by index, for the path and the way back up. */
    private val departments = HashMap<Long, DepartmentInfo>()
    var currentDepartment: Long = 0L
    private var query = ""
    private val disposables = CompositeDisposable()
    override val checker = UserMaxCountChecker(this)

    /** Whether the rows carry notes, the team each belongs to (DepartmentNameAssigner). */
    var showNotes = false
    val noticeResolver = NoticeResolver()

    /** Told of users picked by id (SelectedUsersHandler). */
    interface SelectionCallback {
        fun onSelected(ids: List<Long>)
        fun onSelectionChanged()
    }

    /** Ticks the users shown whose ids are given, then shows the selection. */
    val selectionCallback = object : SelectionCallback {
        override fun onSelected(ids: List<Long>) {
            items.value.orEmpty().filterIsInstance<UserInfo>().filter { it.userId in ids }
                .forEach { attachedItems[ItemKey.UserKey(it)] = it }
        }

        override fun onSelectionChanged() = updateState()
    }

    /** Shows the rows again, ticked as the selection is now. */
    fun refresh() {
        items.value = items.value
    }

    fun start(mode: Int, teamIndex: Long?, room: RoomInfo?, excludes: Set<Long>, selectionKey: String? = null) {
        this.mode = mode
        this.selectionKey = selectionKey
        this.currentRoom = room
        this.excludes = excludes
        this.teamIndex = teamIndex ?: room?.teamId
        targetId = this.teamIndex
        // the users the opening screen holds already come picked
        for (key in selectionKey?.let { selectionCache.get(it) }?.selectableUsers.orEmpty()) {
            val user = (key as? ItemKey.UserKey)?.user ?: continue
            user.teamId = this.teamIndex ?: user.teamId
            attachedItems[ItemKey.UserKey(user)] = user
        }
        if (attachedItems.isNotEmpty()) {
            userState.value = SelectUserState.Inserted(attachedItems.keys.toList())
        }
        updateState()
        val team = this.teamIndex
        if (team == null) {
            loadTeams()
        } else {
            openDepartment(0L)
        }
    }

    fun loadTeams() {
        organizationVisible.value = false
        disposables.add(
            teamRepository.getTeams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(TeamListObserver<List<TeamInfo>>(this))
                .subscribe({ items.value = it }, ::handleError)
        )
    }

    fun openTeam(team: TeamInfo) {
        teamIndex = team.index
        targetId = team.index
        departments.clear()
        openDepartment(0L)
    }

    /** Shows the departments and users under departmentIndex (0: the team's root). */
    fun openDepartment(departmentIndex: Long) {
        val team = teamIndex ?: return
        events.value = SelectUserEvent.Progress(true)
        disposables.add(
            api.authApi.getDepartment(team, departmentIndex, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { events.value = SelectUserEvent.Progress(false) }
                .subscribe({ show(team, departmentIndex, it) }, ::handleError)
        )
    }

    /** Goes up one department; false at the root, where there is nothing above. */
    fun openParent(): Boolean {
        if (currentDepartment == 0L) {
            return false
        }
        openDepartment(departments[currentDepartment]?.parent ?: 0L)
        return true
    }

    /** Picks or drops the user or department at the row. */
    fun toggle(element: OrganizationElement) {
        val key = keyOf(element) ?: return
        if (attachedItems.containsKey(key)) {
            unselect(key)
        } else {
            attachedItems[key] = element
            userState.value = SelectUserState.Added(attachedItems.keys.toList())
            updateState()
        }
    }

    /** Drops a picked item (its chip was tapped). */
    fun unselect(key: ItemKey) {
        val position = attachedItems.keys.indexOf(key)
        if (position < 0) {
            return
        }
        attachedItems.remove(key)
        userState.value = SelectUserState.Removed(attachedItems.keys.toList(), position)
        updateState()
    }

    /**
     * Shows the departments and users of the team picked from whose name matches text, as the
     * team's search answers (SelectUserSearchMapper); empty text ends the search.
     */
    fun updateQuery(text: String) {
        query = text
        val team = teamIndex
        if (text.isEmpty() || team == null) {
            searchItems.value = emptyList()
            return
        }
        disposables.add(
            organogramRepository.searchTeam(team, text)
                .map(SelectUserSearchMapper<TeamSearchResult, List<OrganizationElement>>(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (query == text) searchItems.value = it }, ::handleError)
        )
    }

    /** A department of a search answer, of the team picked from. */
    fun toDepartmentInfo(department: SimpleDepartmentInfo): DepartmentInfo = DepartmentInfo().apply {
        index = department.index
        name = department.name
        parent = department.parent ?: 0L
        teamIndex = this@SelectUserViewModel.teamIndex ?: 0L
    }

    fun updateState() {
        selection.value = SelectionState(attachedItems.keys.toSet(), excludes)
    }

    /** The picked users, the users of picked departments included once. */
    fun pickedUserIds(): List<Long> {
        val ids = LinkedHashSet<Long>()
        for (element in attachedItems.values) {
            when (element) {
                is UserInfo -> ids.add(element.userId)
                is DepartmentInfo -> element.users.mapTo(ids) { it.userId }
            }
        }
        return ids.filterNot { excludes.contains(it) }
    }

    fun confirm() {
        val ids = pickedUserIds()
        when (mode) {
            3 -> createRoom(ids)
            4 -> invite(ids)
            else -> {
                selectionKey?.let { selectionCache.get(it) }
                    ?.populate(attachedItems.values.filterIsInstance<UserInfo>().map(SimpleUserInfo::from))
                UserAttachmentSubmitter(this).invoke()
            }
        }
    }

    private fun createRoom(ids: List<Long>) {
        val team = teamIndex ?: return
        events.value = SelectUserEvent.Progress(true)
        disposables.add(
            roomRepository.createRoom(team, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { events.value = SelectUserEvent.Progress(false) }
                .subscribe({ roomCreated.value = it }, ::handleError)
        )
    }

    /** The room of the room's members with the users added: the room itself or a new one. */
    fun invite(ids: Collection<Long>) {
        val room = currentRoom ?: return
        events.value = SelectUserEvent.Progress(true)
        disposables.add(
            roomRepository.createRoom(room.teamId, (room.users + ids).distinct())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { events.value = SelectUserEvent.Progress(false) }
                .subscribe(RoomInfoConsumer(this), InvalidUserErrorHandler(this, ids))
        )
    }

    fun handleError(throwable: Throwable) {
        throwable.printStackTrace()
        events.value = SelectUserEvent.ShowMessage(R.string.occur_error, -1)
    }

    private fun show(team: Long, departmentIndex: Long, children: TeamChildInfo) {
        val departmentsHere = children.departments.orEmpty()
        for (department in departmentsHere) {
            department.teamIndex = team
            departments[department.index] = department
        }
        val users = children.users.orEmpty()
        users.forEach { it.teamId = team }
        currentDepartment = departmentIndex
        organizationVisible.value = departmentIndex != 0L
        path.value = pathOf(team, departmentIndex)
        items.value = departmentsHere + users
        if (query.isNotEmpty()) {
            updateQuery(query)
        }
    }

    private fun pathOf(team: Long, departmentIndex: Long): String {
        val names = ArrayList<String>()
        var node = departments[departmentIndex]
        while (node != null && names.size < departments.size) {
            names.add(0, node.name)
            node = if (node.parent > 0L) departments[node.parent] else null
        }
        names.add(0, teams.filterIsInstance<TeamInfo>().firstOrNull { it.index == team }?.name
            ?: teamRepository.getCurrentTeamName())
        return names.joinToString(" > ")
    }

    private fun keyOf(element: OrganizationElement): ItemKey? = when (element) {
        is UserInfo -> ItemKey.UserKey(element)
        is DepartmentInfo -> ItemKey.DepartmentKey(element)
        else -> null
    }

    private fun nameOf(element: OrganizationElement): String = when (element) {
        is UserInfo -> element.name
        is DepartmentInfo -> element.name
        is TeamInfo -> element.name
        else -> ""
    }.orEmpty()

    override fun onCleared() {
        disposables.clear()
    }
}
