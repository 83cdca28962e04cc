/*
 * Runs the pick screen on top of SelectUserViewModel. onCreate wires the organisation list and the
 * search list through one shared row listener, and the chip strip through SelectedUserAdapter,
 * then observes the view model's LiveData and turns each value into a list refresh, a path or
 * header change, a toast, a dialog or a result. The view model is started from the intent extras
 * only on the first creation. The companion's showSelection and refreshSelection slide the list
 * when the chip strip appears or empties, flagging animating while the slide runs, and
 * setAnimationEnded clears that flag.
 */
package com.peltavex.teamup.ui.select.user

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.ParentInfo
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.profile.UserProfileActivity
import unnamed.CheckUserMaxCountAction
import unnamed.CheckUserMaxCountFunction
import unnamed.BaseActivity
import unnamed.OrganizationElement
import unnamed.OrganizationHeaderVisibilityHandler
import unnamed.OrganizationPathSetter
import unnamed.OrganizationSelectAdapter
import unnamed.PositionListener
import unnamed.SelectUserAnimatorListener
import unnamed.SelectUserAnimatorListener2
import unnamed.SelectUserEvent
import unnamed.SelectUserStateObserver
import unnamed.SelectUserUpdater
import unnamed.TextSpec

/**
 * Picks users (and departments) of a team: the teams first when the extras name none, then the
 * team's organisation one department at a time, a search by name, and the picks as chips above
 * the list. Extras: "Mode" (see SelectUserViewModel), "TeamIndex", "RoomInfo" and
 * "ExcludedUsers" (users already in, not pickable). Mode 5 confirms with the bottom button, the
 * others with the menu's invite item.
 */
class SelectUserActivity : BaseActivity() {

    /**
     * Obtained through viewModels(), so it survives configuration changes and keeps the picks and
     * the current department when the activity is recreated.
     */
    val viewModel: SelectUserViewModel by viewModels()

    /** The organisation list, and the search results. */
    val selectAdapter = OrganizationSelectAdapter()
    /**
     * Rows of the search results. It is shown in place of selectAdapter's list while the search
     * box holds text.
     */
    val otherAdapter = OrganizationSelectAdapter()
    /** The chips of the picks. */
    val selectedAdapter = SelectedUserAdapter { viewModel.unselect(it) }

    /**
     * The invite item, set again each time the menu is built; it stays null until then.
     */
    var menuItem: MenuItem? = null
    /**
     * Read from the Mode extra, with 0 when it is missing. Mode 5 keeps the invite item hidden.
     */
    var selectMode = 0
    private var animating = false
    private val viewCache = HashMap<Int, View?>()

    /**
     * Caches each view found by id. A lookup that finds nothing is not cached, so it is tried
     * again on the next call.
     */
    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_user)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        selectMode = intent.getIntExtra(EXTRA_MODE, 0)

        // Both the organisation list and the search list get the same row handling, so a row acts
        // alike in either list.
        bind(findCachedViewById(R.id.select_user_list) as RecyclerView, selectAdapter)
        bind(findCachedViewById(R.id.select_user_search_list) as RecyclerView, otherAdapter)
        (findCachedViewById(R.id.user_list_select_header_container) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@SelectUserActivity, RecyclerView.HORIZONTAL, false)
            adapter = selectedAdapter
        }
        // A tap on the department header climbs one level; openParent does nothing at the root.
        findCachedViewById(R.id.organization_header_item_container)!!.setOnClickListener { viewModel.openParent() }
        findCachedViewById(R.id.user_list_select_bottom_btn)!!.setOnClickListener { CheckUserMaxCountAction(viewModel).invoke() }

        // Each value replaces the whole row list, and notifyDataSetChanged redraws every row.
        viewModel.items.observe(this, Observer {
            selectAdapter.setUserList(it)
            selectAdapter.notifyDataSetChanged()
        })
        viewModel.searchItems.observe(this, Observer {
            otherAdapter.setUserList(it)
            otherAdapter.notifyDataSetChanged()
        })
        viewModel.path.observe(this, Observer { OrganizationPathSetter(0, this).invoke(it) })
        viewModel.organizationVisible.observe(this, Observer { OrganizationHeaderVisibilityHandler(this).invoke(it) })
        viewModel.userState.observe(this, Observer { SelectUserStateObserver(this).invoke(it) })
        viewModel.selection.observe(this, Observer { SelectUserUpdater(this).invoke(it) })
        viewModel.events.observe(this, Observer { onEvent(it) })
        // A created room opens its chat and this screen finishes, so going back from the chat
        // skips the picker.
        viewModel.roomCreated.observe(this, Observer { room ->
            startActivity(ChatActivity.createIntent(this, room, true, 1, 0))
            finish()
        })

        // On recreation the view model already holds its state, so start runs only once, on the
        // first creation; calling it again would reload the department.
        if (savedInstanceState == null) {
            // hasExtra is needed because getLongExtra returns its default 0 when the extra is
            // missing. A missing extra gives null here, and the view model then shows the teams
            // first.
            val teamIndex = if (intent.hasExtra(EXTRA_TEAM_INDEX)) intent.getLongExtra(EXTRA_TEAM_INDEX, 0L) else null
            @Suppress("UNCHECKED_CAST")
            val excluded = (intent.getSerializableExtra(EXTRA_EXCLUDED_USERS) as? Collection<Long>)?.toSet() ?: emptySet()
            viewModel.start(selectMode, teamIndex, intent.getParcelableExtra<RoomInfo>(EXTRA_ROOM_INFO), excluded,
                intent.getStringExtra(EXTRA_SELECTION_KEY))
        }
    }

    /**
     * onPositionSet toggles the row's pick, onPositionUpdated opens the row, and onPositionCleared
     * opens the profile of a user row. For any other row type, onPositionCleared does nothing.
     */
    private fun bind(list: RecyclerView, adapter: OrganizationSelectAdapter) {
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.listener = object : PositionListener {
            override fun onPositionSet(adapterPosition: Int) {
                // getOrNull turns a position outside the current items, such as one left over from
                // a list that was just replaced, into no action.
                adapter.items.getOrNull(adapterPosition)?.let { viewModel.toggle(it) }
            }

            override fun onPositionUpdated(adapterPosition: Int) {
                adapter.items.getOrNull(adapterPosition)?.let { open(it) }
            }

            override fun onPositionCleared(adapterPosition: Int) {
                (adapter.items.getOrNull(adapterPosition) as? UserInfo)?.let {
                    UserProfileActivity.start(this@SelectUserActivity, it.teamId, it.userId)
                }
            }
        }
    }

    /**
     * A department row opens the department rather than picking it; picking one goes through
     * onPositionSet. Any row that is not a team, parent or department, users included, is toggled.
     */
    private fun open(element: OrganizationElement) {
        when (element) {
            is TeamInfo -> viewModel.openTeam(element)
            is ParentInfo -> viewModel.openParent()
            is DepartmentInfo -> viewModel.openDepartment(element.index)
            else -> viewModel.toggle(element)
        }
    }

    private fun onEvent(event: SelectUserEvent) {
        when (event) {
            is SelectUserEvent.Progress ->
                findCachedViewById(R.id.select_user_progress)!!.visibility = if (event.show) View.VISIBLE else View.GONE
            is SelectUserEvent.ShowMessage -> {
                val message = event.message
                // A FormattedTextSpec needs the context to resolve its arguments; any other spec
                // shows its text as it is.
                val text = (message as? TextSpec.FormattedTextSpec)?.resolve(this) ?: message.text
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
            }
            is SelectUserEvent.Confirm -> AlertDialog.Builder(this)
                .setTitle(R.string.error_invite_retry)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_confirm) { _, _ -> event.action() }
                .show()
            is SelectUserEvent.Attach -> {
                // Hands the picked ids back under "users" and the team they were picked for under
                // "team" to the screen that started this one.
                setResult(Activity.RESULT_OK, Intent()
                    .putExtra("users", event.memberIds)
                    .putExtra("team", event.targetId))
                finish()
            }
            is SelectUserEvent.SameRoom -> finishWithRoom(event.roomInfo)
            is SelectUserEvent.DifferentRoom -> finishWithRoom(event.roomInfo)
            else -> Unit
        }
    }

    /**
     * SameRoom and DifferentRoom end alike: the caller gets the resulting room under the RoomInfo
     * key.
     */
    private fun finishWithRoom(room: RoomInfo) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ROOM_INFO, room))
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.invite_group_member, menu)
        menuItem = menu.findItem(R.id.action_invite_group_member).also {
            // The visibility is worked out only when the menu is built. For example, in mode 3
            // with two chips the item shows, while in mode 5 it never does, because the bottom
            // button confirms instead.
            it.isVisible = selectMode != 5 && selectedAdapter.itemCount > 0
        }
        (menu.findItem(R.id.action_search_group_member)?.actionView as? SearchView)?.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                // Returning true consumes the submit, so the SearchView takes no default action on
                // enter.
                override fun onQueryTextSubmit(query: String): Boolean = true

                override fun onQueryTextChange(newText: String): Boolean {
                    OrganizationPathSetter(1, this@SelectUserActivity).invoke(newText)
                    otherAdapter.searchText = newText
                    // Empty text shows the organisation list and hides the results. Any other text
                    // does the opposite.
                    findCachedViewById(R.id.select_user_search_list)!!.visibility =
                        if (newText.isEmpty()) View.GONE else View.VISIBLE
                    findCachedViewById(R.id.select_user_list)!!.visibility =
                        if (newText.isEmpty()) View.VISIBLE else View.GONE
                    return true
                }
            })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_invite_group_member -> CheckUserMaxCountFunction(viewModel).invoke()
            // The toolbar's up arrow goes through onBackPressed, so it climbs departments just as
            // the back key does.
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onBackPressed() {
        // Back first climbs one department. Only at the root, where openParent returns false, does
        // it leave the screen.
        if (!viewModel.openParent()) {
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_MODE = "Mode"
        const val EXTRA_TEAM_INDEX = "TeamIndex"
        const val EXTRA_ROOM_INFO = "RoomInfo"
        const val EXTRA_EXCLUDED_USERS = "ExcludedUsers"
        const val EXTRA_SELECTION_KEY = "SelectionKey"

        /** mode: what the pick is for; teamIndex: the team to pick from (null: choose a team first). */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, mode: Int, teamIndex: Long? = null, selectionKey: String? = null): Intent =
            Intent(context, SelectUserActivity::class.java).apply {
                putExtra(EXTRA_MODE, mode)
                // Optional values are put only when given, so hasExtra in onCreate can tell a
                // missing team from team 0. RoomInfo and ExcludedUsers are not set here.
                teamIndex?.let { putExtra(EXTRA_TEAM_INDEX, it) }
                selectionKey?.let { putExtra(EXTRA_SELECTION_KEY, it) }
            }

        @JvmStatic
        fun getViewModel(activity: SelectUserActivity): SelectUserViewModel = activity.viewModel

        @JvmStatic
        fun setAnimationEnded(activity: SelectUserActivity, ended: Boolean) {
            // animating is the inverse of ended: true while a slide runs, false once it is over.
            activity.animating = !ended
        }

        /** Shows the chips above the list (sliding the list down), then the confirm button or item. */
        @JvmStatic
        fun showSelection(activity: SelectUserActivity, showHeader: Boolean) {
            val header = activity.findCachedViewById(R.id.user_list_select_header_container)!!
            val list = activity.findCachedViewById(R.id.userListContainer)!!
            // With the strip hidden and 120 px high, the list starts 120 px above its place and
            // slides down to 0. If the strip is already visible, from is 0 and the list does not
            // move.
            val from = if (header.visibility == View.VISIBLE) 0f else -header.height.toFloat()
            header.visibility = View.VISIBLE
            activity.animating = true
            // showHeader is passed on to the end listener, which acts once the slide is done.
            ObjectAnimator.ofFloat(list, View.TRANSLATION_Y, from, 0f).apply {
                addListener(SelectUserAnimatorListener2(activity, showHeader))
                start()
            }
        }

        /** With no pick left the chips go away (the list slides up) and so do the confirm controls. */
        @JvmStatic
        fun refreshSelection(activity: SelectUserActivity) {
            // While any chip remains, the strip and the list stay as they are.
            if (activity.selectedAdapter.itemCount > 0) {
                return
            }
            val header = activity.findCachedViewById(R.id.user_list_select_header_container)!!
            val list = activity.findCachedViewById(R.id.userListContainer)!!
            // With a visible strip 120 px high, the list starts 120 px below its new place once
            // the strip is gone, and slides up to 0. If the strip is already gone, the list does
            // not move.
            val from = if (header.visibility == View.VISIBLE) header.height.toFloat() else 0f
            header.visibility = View.GONE
            activity.animating = true
            ObjectAnimator.ofFloat(list, View.TRANSLATION_Y, from, 0f).apply {
                addListener(SelectUserAnimatorListener(activity))
                start()
            }
        }
    }
}
